// Stand-in of the report platform's data service: reads each entity from <entity>.json in the
// folder that the system property "report.data" names.
package kd.bos.servicehelper;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

	public static final String DATA_FOLDER = "report.data";

	/** The whole records that pass every filter. */
	public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
		// This stub ignores selectProperties and returns every property of each matching record,
		// while the platform's load fills only the selected ones.
		return read(entityName).stream().filter(record -> Arrays.stream(filters).allMatch(filter -> filter.test(record)))
				.toArray(DynamicObject[]::new);
	}

	private static DynamicObjectCollection read(String entityName) {
		try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty(DATA_FOLDER), entityName + ".json"),
				StandardCharsets.UTF_8)) {
			return (DynamicObjectCollection) toValue(JsonParser.parseReader(reader));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Objects become records, arrays lists of them; whole numbers Long, decimals BigDecimal, "yyyy-MM-dd" a Date. */
	private static Object toValue(JsonElement element) {
		if (element.isJsonObject()) {
			DynamicObject record = new DynamicObject();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				record.set(entry.getKey(), toValue(entry.getValue()));
			}
			return record;
		}
		if (element.isJsonArray()) {
			DynamicObjectCollection records = new DynamicObjectCollection();
			for (JsonElement each : element.getAsJsonArray()) {
				records.add((DynamicObject) toValue(each));
			}
			return records;
		}
		if (element.isJsonNull()) {
			return null;
		}
		String text = element.getAsString();
		if (element.getAsJsonPrimitive().isNumber()) {
			return text.matches("-?\\d+") ? (Object) Long.valueOf(text) : new BigDecimal(text);
		}
		if (text.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return Date.from(LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant());
		}
		return text;
	}
}
