/*
 * Binds each PartidoInfo to a shorter row that shows only day, time, the two team names and two
 * images. It uses the same recycling scheme as FixtureAdapter: it inflates only when no view is
 * recycled and keeps the found views in a ViewHolder tag. For positions below 18 it also checks
 * each name-derived drawable, and each side whose drawable is missing falls back to pais_vacio on
 * its own.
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

public class ProxPartidosAdapter extends ArrayAdapter<PartidoInfo> {

    /**
     * Cast to Activity in getView to get a LayoutInflater, so an Activity context is required.
     */
    Context mContext;
    int layoutResourceId;
    ArrayList<PartidoInfo> data = null;

    public ProxPartidosAdapter(Context context, int resource, ArrayList<PartidoInfo> objects) {
        super(context, resource, objects);

        layoutResourceId = resource;
        mContext = context;
        data = objects;
    }

    /**
     * Set fresh on every getView call from either a new holder or the recycled row's tag.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (convertView == null) {

            LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
            v = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.tvDia = (TextView) v.findViewById(R.id.PPDia);
            holder.tvHora = (TextView) v.findViewById(R.id.PPHora);
            holder.tvLocal = (TextView) v.findViewById(R.id.PPLocal);
            holder.tvVisita = (TextView) v.findViewById(R.id.PPVisita);

            holder.IvLogoLocal = (ImageView) v.findViewById(R.id.PPLogoLocal);
            holder.IvLogoVisita = (ImageView) v.findViewById(R.id.PPLogoVisita);

            v.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) v.getTag();
        }

        // Day and time are formatted in the device's default zone and locale, while _fecha is
        // parsed as UTC, so the hour shown moves with the device's offset.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        holder.tvDia.setText(dateFormat.format(data.get(position)._fecha));
        holder.tvHora.setText(sdf.format(data.get(position)._fecha));
        holder.tvLocal.setText(data.get(position)._local);
        holder.tvVisita.setText(data.get(position)._visitante);

        if (position < 18)
        {
            // Flag drawables are named after the first three letters of the team name
            String uriLocal = "@drawable/" + data.get(position)._local.substring(0, 3).toLowerCase();
            String uriVisita = "@drawable/" + data.get(position)._visitante.substring(0, 3).toLowerCase();


            int imageResourceLocal = getContext().getResources().getIdentifier(uriLocal, null, getContext().getPackageName());
            int imageResourceVisita = getContext().getResources().getIdentifier(uriVisita, null, getContext().getPackageName());

            // getIdentifier returns 0 when no drawable has that name. For example, if "Uruguay"
            // gives "uru" and no uru drawable exists, only the local image becomes pais_vacio. The
            // visiting side is checked separately below.
            if (imageResourceLocal == 0)
            {
                uriLocal = "@drawable/pais_vacio";
                imageResourceLocal = getContext().getResources().getIdentifier(uriLocal, null, getContext().getPackageName());
            }

            if (imageResourceVisita == 0)
            {
                uriVisita = "@drawable/pais_vacio";
                imageResourceVisita = getContext().getResources().getIdentifier(uriVisita, null, getContext().getPackageName());
            }

            Drawable imageLocal = getContext().getResources().getDrawable(imageResourceLocal);
            Drawable imageVisita = getContext().getResources().getDrawable(imageResourceVisita);

            holder.IvLogoLocal.setImageDrawable(imageLocal);
            holder.IvLogoVisita.setImageDrawable(imageVisita);
        }
        else
        {
            // From position 18 on, no team-name lookup is done and both images are the
            // placeholder.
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
     * Caches the six child views of one next-match row, kept in that row's tag across recycling.
     */
    static class ViewHolder {
        TextView tvDia;
        TextView tvHora;
        TextView tvLocal;
        TextView tvVisita;
        ImageView IvLogoLocal;
        ImageView IvLogoVisita;
    }
}
