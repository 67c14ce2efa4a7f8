/*
 * Lists the available sources and starts the activity that a tapped source names in cls. The list
 * view exists from onCreate, and onResume rebuilds both the sources field and its adapter, so the
 * tap handler always indexes the list the rows were drawn from.
 */
package com.dalrano.mangareader2020jv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrano.mangareader2020jv.model.Source;

import java.util.ArrayList;

/**
 * The program's start: the sources that Source.getSources offers; a tap opens that source.
 */
public class MainActivity extends AppCompatActivity {
    ListView listView;
    ArrayList<Source> sources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes sources, the list last passed to the adapter, so each row and
                // its source stay aligned.
                startActivity(new Intent(MainActivity.this, sources.get(position).cls));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built again each time, so a favourite stored meanwhile can change what is offered.
        sources = Source.getSources(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sources));
    }
}
