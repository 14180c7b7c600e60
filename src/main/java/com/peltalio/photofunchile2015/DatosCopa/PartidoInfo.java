/*
 * Holds one match: the local and visiting team names, a group string, _estadio, _sede and a Date.
 * The string fields start empty and _fecha starts null until set_fecha parses its text. The
 * adapters read the fields directly through package access rather than through the getters.
 */
package com.peltalio.photofunchile2015.DatosCopa;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PartidoInfo {

    String _local;
    String _visitante;

    public String get_local() {
        return _local;
    }

    public void set_local(String _local) {
        this._local = _local;
    }

    public String get_visitante() {
        return _visitante;
    }

    public void set_visitante(String _visitante) {
        this._visitante = _visitante;
    }

    public String get_grupo() {
        return _grupo;
    }

    public void set_grupo(String _grupo) {
        this._grupo = _grupo;
    }

    public Date get_fecha() {
        return _fecha;
    }

    /**
     * Accepts text like "11/06/2015 08:30", read as UTC on the 24-hour clock.
     */
    public void set_fecha(String _fecha) {
        // A new formatter is built on each call. Fixing it to UTC makes the parsed instant the
        // same on any device: "11/06/2015 08:30" is always 08:30 UTC on that day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            // On failure the previous _fecha is kept (null for a new object), since the assignment
            // is skipped.
            this._fecha = dateFormat.parse(_fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String get_estadio() {
        return _estadio;
    }

    public void set_estadio(String _estadio) {
        this._estadio = _estadio;
    }

    public String get_sede() {
        return _sede;
    }

    public void set_sede(String _sede) {
        this._sede = _sede;
    }

    String _grupo;
    Date _fecha;
    String _estadio;
    String _sede;

    /**
     * Defaults give every String field empty text rather than null, so a value that is never set
     * still reaches the adapters' setText as "".
     */
    public PartidoInfo(){
        _local = "";
        _visitante = "";
        _grupo = "";
        _fecha = null;
        _estadio = "";
        _sede = "";
    }
}
