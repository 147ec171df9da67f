/*
 * Checks TokenReader's token and its metadata rewrite. The first test builds the token twice and
 * checks that each holds a non-null value for every name in TokenKeys.keyList and nothing else,
 * with deviceModel equal to Build.MODEL. The second shows applyMetadata turning a non-empty md
 * object into MetadataEncoder's list of key and value pairs, while JSON without md, or with an
 * empty md, is left unchanged.
 */
package com.ironsource.environment.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** getToken2 and applyMetadata */
@RunWith(RobolectricTestRunner.class)
public class TokenReaderTest {

    @Test
    @SuppressWarnings("deprecation")
    public void t1_getToken2HoldsAValueForEachTokenKey() throws Exception {
        TokenReader reader = new TokenReader();
        for (JSONObject token : new JSONObject[]{reader.getToken2(), reader.getToken2()}) { // the keys are read again
            for (String key : TokenKeys.keyList.keys()) {
                assertFalse(key, token.isNull(key));
            }
            // Equal counts with every key present mean the token holds exactly the listed keys,
            // eight of them.
            assertEquals(TokenKeys.keyList.keys().size(), token.length());
            assertEquals(Build.MODEL, token.get("deviceModel"));
        }
    }

    @Test
    public void t2_applyMetadataEncodesMd_leavesAJsonWithoutMetadataAsItWas() throws Exception {
        JSONObject json = new JSONObject().put("a", 1).put("md", new JSONObject().put("is_child_directed", "true").put("n", 2));
        // Pairs keep their value types: "true" stays a string and 2 a number, in the order of the
        // md object.
        assertEquals("{\"a\":1,\"md\":[[\"is_child_directed\",\"true\"],[\"n\",2]]}", TokenReader.applyMetadata(json).toString());
        assertEquals("{\"a\":1}", TokenReader.applyMetadata(new JSONObject().put("a", 1)).toString());
        // An empty md stays the empty object instead of becoming an empty list.
        assertEquals("{\"md\":{}}", TokenReader.applyMetadata(new JSONObject().put("md", new JSONObject())).toString());
    }
}
