/*
 * Binds each PartidoInfo in a list to one ListView row, filling day, time, the two team names, the
 * _estadio, _sede and _grupo strings, and two images. getView inflates the row layout only when
 * Android passes no recycled view, looks up the child views once and stores them in a ViewHolder
 * set as the row's tag, so a recycled row reuses those references instead of calling findViewById
 * again. The list given to the constructor goes to ArrayAdapter and is also kept in data, which
 * getView reads by position.
 */
package com.peltalio.photofunchile2015.DatosCopa;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.photofunchile2015.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FixtureAdapter extends ArrayAdapter<PartidoInfo> {

    /**
     * getView casts this to Activity to get a LayoutInflater, so the adapter must be built with an
     * Activity as its context, as Fixture does by passing itself.
     */
    Context mContext;
    int layoutResourceId;
    ArrayList<PartidoInfo> data = null;

    public FixtureAdapter(Context context, int resource, ArrayList<PartidoInfo> objects) {
        super(context, resource, objects);

        layoutResourceId = resource;
        mContext = context;
        data = objects;
    }

    /**
     * Reassigned at the start of every getView call, either to a new holder or to the one tagged
     * on the recycled row, so it only refers to the row being bound.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A null convertView means there is no row to recycle. Inflating with attachToRoot false
        // lets the ListView add the row itself.
        if (convertView == null) {

            LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
            v = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.tvDia = (TextView) v.findViewById(R.id.FixtureDia);
            holder.tvHora = (TextView) v.findViewById(R.id.FixtureHora);


            holder.tvLocal = (TextView) v.findViewById(R.id.FixtureLocal);
            holder.tvVisita = (TextView) v.findViewById(R.id.FixtureVisita);
            holder.tvEstadio = (TextView) v.findViewById(R.id.FixtureEstadio);
            holder.tvSede = (TextView) v.findViewById(R.id.FixtureSede);

            holder.IvLogoLocal = (ImageView) v.findViewById(R.id.FixtureLogoLocal);
            holder.IvLogoVisita = (ImageView) v.findViewById(R.id.FixtureLogoVisita);
            holder.tvGrupo = (TextView) v.findViewById(R.id.FixtureGrupo);

            v.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) v.getTag();
        }

        // Both formats use the device's default time zone, while set_fecha parses as UTC. For
        // example, "11/06/2015 20:30" shows as 16:30 on a device at UTC-4, and the FULL day text
        // follows the device's default locale.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        holder.tvDia.setText(dateFormat.format(data.get(position)._fecha));
        holder.tvHora.setText(sdf.format(data.get(position)._fecha));
        holder.tvLocal.setText(data.get(position)._local);
        holder.tvVisita.setText(data.get(position)._visitante);
        holder.tvEstadio.setText(data.get(position)._estadio);
        holder.tvSede.setText(data.get(position)._sede);
        holder.tvGrupo.setText(data.get(position)._grupo);

        // Positions 0 to 17 derive each flag from the team name. For example, a local team "Chile"
        // gives "@drawable/chi". From position 18 on, both sides get pais_vacio.
        if (position < 18)
        {
            // Flag drawables are named after the first three letters of the team name
            String uriLocal = "@drawable/" + data.get(position)._local.substring(0, 3).toLowerCase();
            String uriVisita = "@drawable/" + data.get(position)._visitante.substring(0, 3).toLowerCase();

            // With the "@drawable/name" form and a null type, getIdentifier looks the name up in
            // this app's package and returns its resource id.
            int imageResourceLocal = getContext().getResources().getIdentifier(uriLocal, null, getContext().getPackageName());
            int imageResourceVisita = getContext().getResources().getIdentifier(uriVisita, null, getContext().getPackageName());

            Drawable imageLocal = getContext().getResources().getDrawable(imageResourceLocal);
            Drawable imageVisita = getContext().getResources().getDrawable(imageResourceVisita);

            holder.IvLogoLocal.setImageDrawable(imageLocal);
            holder.IvLogoVisita.setImageDrawable(imageVisita);
        }
        else
        {
            // Both sides share the same placeholder whatever the team names are.
            String uriLocal = "@drawable/pais_vacio";
            String uriVisita = "@drawable/pais_vacio";

            int imageResourceLocal = getContext().getResources().getIdentifier(uriLocal, null, getContext().getPackageName());
            int imageResourceVisita = getContext().getResources().getIdentifier(uriVisita, null, getContext().getPackageName());

            Drawable imageLocal = getContext().getResources().getDrawable(imageResourceLocal);
            Drawable imageVisita = getContext().getResources().getDrawable(imageResourceVisita);

            holder.IvLogoLocal.setImageDrawable(imageLocal);
            holder.IvLogoVisita.setImageDrawable(imageVisita);
        }

        return v;
    }
    /**
     * Caches the nine child views of one inflated fixture row. One instance lives in each row's
     * tag for as long as that row is recycled.
     */
    static class ViewHolder {
        TextView tvDia;
        TextView tvHora;
        TextView tvLocal;
        TextView tvVisita;
        TextView tvEstadio;
        TextView tvSede;
        ImageView IvLogoLocal;
        ImageView IvLogoVisita;
        TextView tvGrupo;
    }
}
