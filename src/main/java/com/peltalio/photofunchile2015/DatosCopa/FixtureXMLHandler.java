/*
 * Builds the match list while a SAX parser walks the fixture document; once parsing ends,
 * getFixture hands back the same list the handler filled.
 */
package com.peltalio.photofunchile2015.DatosCopa;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for assets/Fixture.xml: each partido element becomes one PartidoInfo, in document
 * order, with its attributes passed to the setters.
 */
public class FixtureXMLHandler extends DefaultHandler {

    /**
     * Filled only by startElement and never cleared, so a second parse with the same handler
     * appends to the first one's matches.
     */
    ArrayList<PartidoInfo> _fixture = new ArrayList<PartidoInfo>();

    public ArrayList<PartidoInfo> getFixture() {
        return _fixture;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Only the qualified name is compared, and an attribute missing from the element reaches
        // its setter as null.
        if (qName.equals("partido")) {
            PartidoInfo partido = new PartidoInfo();
            partido.set_local(attributes.getValue("local"));
            partido.set_visitante(attributes.getValue("visitante"));
            partido.set_fecha(attributes.getValue("fecha"));
            partido.set_estadio(attributes.getValue("estadio"));
            partido.set_sede(attributes.getValue("sede"));
            partido.set_grupo(attributes.getValue("grupo"));
            _fixture.add(partido);
        }
    }
}
