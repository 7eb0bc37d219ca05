/*
 * Runs the content provider through ResolverInterface and a real ContentResolver. It adds two
 * master lists, gives each a uid, and attaches two detail items to each list through that uid. It
 * then reads the lists and one list's items back, and checks that a URI the provider does not
 * match makes query throw IllegalArgumentException.
 */
package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseContentProviderTest {

    @Test
    public void listsAndItemsGoThroughTheProvider() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ResolverInterface resolverIf = ResolverInterface.getInstance();

        // Two lists with two items each, so the master cursor holds 2 rows and each uid selects 2
        // items.
        for (String name : new String[] { "Groceries", "Hardware" }) {
            Uri uri = resolverIf.addToMaster(resolver, name, 0xFF0000FF, "2014-03-01T13:00:00+01:00", 0);
            // The last path segment of the insert URI is the new master row's id; the uid set here
            // is the key that the items below refer to.
            resolverIf.setMasterListUid(resolver, Integer.parseInt(uri.getLastPathSegment()), name + "-uid");
            resolverIf.addToDetails(resolver, name + " item 1", 1, "2014-03-01T13:00:00+01:00", "a", "", name + "-uid");
            resolverIf.addToDetails(resolver, name + " item 2", 3, "2014-03-01T13:00:00+01:00", "b", "", name + "-uid");
        }

        Cursor master = resolverIf.getAllItemsInMaster(resolver);
        assertEquals(2, master.getCount());
        master.close();

        // Only the rows whose list uid is "Hardware-uid" are returned, so the Groceries items are
        // not counted.
        Cursor items = resolverIf.getItemByDetailsListUid(resolver, "Hardware-uid");
        assertEquals(2, items.getCount());
        // The last row is the second item added; column 2 holds its name and column 4 its quantity
        // (3).
        items.moveToLast();
        assertEquals("Hardware item 2", items.getString(2));
        assertEquals(3, items.getInt(4));
        items.close();

        try {
            // The path "nowhere" matches no route of the provider, so the query must throw; fail
            // is reached only if it returns.
            resolver.query(Uri.parse("content://com.belronix.rainbow.list.DatabaseContentProvider/nowhere"),
                    null, null, null, null);
            fail("an unknown URI is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
