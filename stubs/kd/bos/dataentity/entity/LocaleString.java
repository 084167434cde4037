// Stand-in of the report platform's translatable text: one text only.
package kd.bos.dataentity.entity;

public class LocaleString {

	private final String text;

	public LocaleString(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
