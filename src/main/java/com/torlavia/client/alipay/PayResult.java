/*
 * Splits the raw answer on semicolons and keeps only the resultStatus and result parts; memo is
 * ignored.
 */
package com.torlavia.client.alipay;

/**
 * The answer of Alipay's PayTask.pay, "resultStatus={..};memo={..};result={..}", split into its
 * parts; a part that is missing stays null.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus must be tested first, because it also starts with "result".
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			}
		}
	}

	private static String value(String part, String key) {
		String prefix = key + "={";
		// Takes the text between key={ and the last }: resultStatus={abc} gives abc.
		return part.startsWith(prefix) ? part.substring(prefix.length(), part.lastIndexOf("}")) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
