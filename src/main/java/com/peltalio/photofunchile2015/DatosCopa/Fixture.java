package com.peltalio.photofunchile2015.DatosCopa;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.peltalio.photofunchile2015.R;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Fixture extends Activity {

    ArrayList<PartidoInfo>  _fixtureList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before parseXML and findViewById, since the list view lookup
        // below needs it.
        setContentView(R.layout.activity_fixture);

        // Fills _fixtureList synchronously; if the asset is missing or the parse throws, the list
        // stays null and the adapter below receives null.
        parseXML();

        ListView fixtList = (ListView)findViewById(R.id.lstFixture);

        ArrayAdapter<PartidoInfo> arrayAdapter = new FixtureAdapter(this,R.layout.fixture_list , _fixtureList);

        fixtList.setAdapter(arrayAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fixture, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the bundled Fixture.xml asset and stores the handler's result in _fixtureList; any
     * exception is printed and swallowed.
     */
    private void parseXML() {

        AssetManager assetManager = getBaseContext().getAssets();

        try {
            // get input stream
            InputStream is = assetManager.open("Fixture.xml");

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // create handler
            FixtureXMLHandler myXMLHandler = new FixtureXMLHandler();
            // assign our handler
            xr.setContentHandler(myXMLHandler);
            InputSource inStream = new InputSource(is);
            // perform the synchronous parse
            xr.parse(inStream);

            // Taken only after parse returns, so a partial parse never reaches the field.
            _fixtureList = myXMLHandler.getFixture();

            // Skipped when parsing throws, because close sits inside the try.
            is.close();

        } catch (Exception e) {
            // We had an error while parsing
            e.printStackTrace();
        }

    }
}
