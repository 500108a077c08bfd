/*
 * Opens the document list, picks the third document, and checks that it opens the PDF viewer by id
 * with the title shown in the list.
 */
package com.dormerix.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;

import org.junit.Test;

public class SansthaActivityTest extends ScreenTest {

    @Test
    public void documentsListOpensTheChosenPdfByItsId() {
        SansthaActivity documents = launch(SansthaActivity.class, null);
        RecyclerView list = documents.findViewById(R.id.recycler_view_village);
        waitUntil(() -> list.getChildCount() == 6);
        assertTrue(screen(documents).contains("10 અને 12 પછી શું ?"));

        // Child 2 is the third row, whose document id is "3".
        list.getChildAt(2).performClick();
        Intent pdf = started(documents);
        assertEquals("3", pdf.getStringExtra("ID"));
        PdfViewActivity viewer = launch(PdfViewActivity.class, pdf);
        // The viewer's action bar shows the same title the list showed.
        assertEquals("10 અને 12 પછી શું ?", viewer.getSupportActionBar().getTitle());
    }
}
