/*
 * Tests the text parser of ImportTask's inner ImportManager on its own, without the import screen.
 * Each line yields a name, a quantity of -1 when none is found, and a note that is null when there
 * are no brackets. A final test runs a whole import on text without items and checks that no list
 * is created.
 */
package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.belronix.generic.VerboseBoolean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The import parser's rules: bullets, quantities in front or after an x, notes in brackets. */
@RunWith(RobolectricTestRunner.class)
public class ImportParsingTest {

    /**
     * ImportManager is an inner class, so it is built on an ImportTask instance; the list name
     * passed to both is only a label here.
     */
    private static ImportTask.ImportManager importer(String listName) {
        Context context = RuntimeEnvironment.getApplication();
        ImportTask task = new ImportTask(context, ResolverInterface.getInstance(), context.getContentResolver(), listName);
        return task.new ImportManager(listName);
    }

    /**
     * Writes each parsed entry as name|qty|note on its own line, so that a whole parse can be
     * checked with one string.
     */
    private static String parsed(String text) {
        StringBuilder out = new StringBuilder();
        List<ImportTask.SingleLineData> entries = importer("L").parse(text);
        for (ImportTask.SingleLineData entry : entries) {
            out.append(entry.name).append('|').append(entry.qty).append('|').append(entry.note).append('\n');
        }
        return out.toString();
    }

    @Test
    public void bulletsQuantitiesAndNotesAreTakenApart() {
        // Traced line by line: "*" and "-" bullets are dropped, and "x2", "x 3" and a leading "7"
        // become quantities. The "\r\n" ending and the blank line are skipped. ". Pencil (red)"
        // has no quantity, so qty is -1 and the note is "red". The bracket text " wide clear " is
        // trimmed. In "Tea x" the x has no number after it, so it stays in the name.
        assertEquals("Milk|2|null\n"
                + "Salmon fillet|3|null\n"
                + "Apples|7|null\n"
                + "Pencil|-1|red\n"
                + "Tape|4|wide clear\n"
                + "Tea x|-1|null\n",
                parsed("* Milk x2\n- Salmon fillet x 3\r\n\n7 Apples\n. Pencil (red)\n4 Tape ( wide clear )\nTea x\n"));
    }

    @Test
    public void quantitiesTooLargeForANumberStayInTheName() {
        // Both digit runs are too long to become the quantity, so the line is kept whole as the
        // name and qty is -1.
        assertEquals("Apples 99999999999|-1|null\n"
                + "Pears x99999999999|-1|null\n",
                parsed("Apples 99999999999\nPears x99999999999\n"));
    }

    @Test
    public void textWithoutAnyItemCreatesNoList() {
        // Bullets and blank lines alone give no entries. The import then returns false with this
        // message.
        VerboseBoolean result = importer("Nothing").initiateImport("*\n - \n\n");

        assertFalse(result.bool);
        assertEquals("No item identified.\nNothing is NOT created.", result.msg);
        // No master list named "Nothing" may exist afterwards.
        assertEquals(0, ResolverInterface.getInstance().getItemByMasterName(
                RuntimeEnvironment.getApplication().getContentResolver(), "Nothing").getCount());
    }
}
