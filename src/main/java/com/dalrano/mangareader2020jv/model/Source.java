/*
 * Builds the list of browsable sources, each pairing a source enum with its main and detail
 * activity classes. getSources always puts M_READM first and appends M_NELO then M_KATANA only
 * when the context is not restricted and the favourite count exceeds the threshold. MH_KUN is
 * never added here.
 */
package com.dalrano.mangareader2020jv.model;

import android.content.Context;

import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.source.mangakatana.activity.MKDetailActivity;
import com.dalrano.mangareader2020jv.source.mangakatana.activity.MKMainActivity;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNDetailActivity;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNMainActivity;
import com.dalrano.mangareader2020jv.source.readmng.activity.RMDetailActivity;
import com.dalrano.mangareader2020jv.source.readmng.activity.RMMainActivity;

import java.util.ArrayList;

import util.FavouriteStore;
import util.Limits;

public class Source {
    public AnimeData.AnimeSource name;
    public Class<?> cls;
    public Class<?> clsDetail;


    /**
     * Stores the three values as given, with no checks.
     */
    public Source(AnimeData.AnimeSource _name, Class<?> _cls, Class<?> _clsDetail) {
        name = _name;
        cls = _cls;
        clsDetail = _clsDetail;
    }


    /**
     * Builds a new list on every call and rechecks the gate each time, so the result can grow once
     * FavouriteStore.getCount() rises past Limits.threshold. The comparison is strict: with a
     * threshold of 5, a count of 5 yields one source and a count of 6 yields three.
     */
    public static ArrayList<Source> getSources(Context _context) {
        ArrayList<Source> arrayList = new ArrayList<>();

        arrayList.add(new Source(AnimeData.AnimeSource.M_READM, RMMainActivity.class, RMDetailActivity.class));

        // further sources are only offered outside restricted mode and above the threshold
        if (!MyApp.isRestricted(_context) &&
                FavouriteStore.getCount() > Limits.threshold) {
            // These two always follow M_READM, in this order, or are both absent.
            arrayList.add(new Source(AnimeData.AnimeSource.M_NELO, MNMainActivity.class, MNDetailActivity.class));
            arrayList.add(new Source(AnimeData.AnimeSource.M_KATANA, MKMainActivity.class, MKDetailActivity.class));
        }
        return arrayList;
    }

    @Override
    public String toString() {
        // Prints the enum constant name, for example M_READM.
        return name.toString();
    }
}
