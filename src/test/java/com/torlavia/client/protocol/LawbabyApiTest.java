/*
 * Runs initApp against the ServerTest server and checks that it fills GlobalConstants' label and
 * category lists, then that getLabelList still returns labels from the data-file cache once the
 * in-memory list is cleared.
 */
package com.torlavia.client.protocol;

import static org.junit.Assert.assertEquals;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The API client against the stand-in server, as the screens use it. */
public class LawbabyApiTest extends ServerTest {

	@Test
	public void initAppFillsTheGlobalsAndTheCache() throws Exception {
		// Clearing the list first makes the await below wait for this run's answer, not for a
		// value left over from an earlier test.
		GlobalConstants.labelList = null;
		LawbabyApi.initApp(query, RuntimeEnvironment.getApplication(), null);
		await(() -> GlobalConstants.labelList != null);
		assertEquals(6, GlobalConstants.labelList.size());
		assertEquals("婚姻家庭", GlobalConstants.labelList.get(0).title);
		assertEquals(3, GlobalConstants.categoryList.size());
		// A later run with no answer yet reads the lists from the data-file cache.
		GlobalConstants.labelList = null;
		assertEquals("劳动纠纷", GlobalConstants.getLabelList().get(1).title);
	}
}
