/*
 * Shows one bundled PDF asset in a full-screen viewer, chosen by the string extra "ID" on the
 * starting intent. onCreate reads the extra and sets a matching action-bar title, then initUi
 * loads the matching asset, so the two switches must list the same keys to keep title and document
 * in step.
 */
package com.dormerix.dashboard;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.dormerix.R;

public class PdfViewActivity extends AppCompatActivity {
    PDFView pdfView;
    String ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanstha);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Callers must supply this extra; a null value would make the string switch below throw a
        // NullPointerException.
        ID = getIntent().getStringExtra("ID");
        switch (ID) {
            case "1":
                getSupportActionBar().setTitle("ભારત માં આવેલી ગુજરાતી સંસ્થાઓ");
                break;
            case "2":
                getSupportActionBar().setTitle("સરકાર ની જાહેર યોજનાઓ");
                break;
            case "3":
                getSupportActionBar().setTitle("10 અને 12 પછી શું ?");
                break;
            case "4":
                getSupportActionBar().setTitle("વેકેશન માં તમારા બાળકો સાથે શું કરશો");
                break;
            case "5":
                getSupportActionBar().setTitle("કેન્દ્ર અને રાજ્ય સરકાર ની યોજનાઓ");
                break;
            case "6":
                getSupportActionBar().setTitle("બાળકોની સરકારી યોજનાઓ");
                break;
            // Any other key keeps the default title, and initUi then loads nothing, so the viewer
            // stays blank.
            default:
                break;
        }
        initUi();
    }

    public void initUi() {
        pdfView = (PDFView) findViewById(R.id.pdfv);
        // Keys "1" to "6" each map to one PDF in the app's assets folder; for example "3" loads
        // what_next.pdf.
        switch (ID) {
            case "1":
                pdfView.fromAsset("domestic.pdf").load();
                break;
            case "2":
                pdfView.fromAsset("Public_Scheme.pdf").load();
                break;
            case "3":
                pdfView.fromAsset("what_next.pdf").load();
                break;
            case "4":
                pdfView.fromAsset("vacation.pdf").load();
                break;
            case "5":
                pdfView.fromAsset("sarkari.pdf").load();
                break;
            case "6":
                pdfView.fromAsset("child.pdf").load();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the inflated refresh item and any other item fall
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
