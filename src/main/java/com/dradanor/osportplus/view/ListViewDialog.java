/*
 * Shows a titleless dialog listing the given music apps by name; a tap hands the matching MusicApp
 * to the listener, if one is set, and then closes the dialog.
 */
package com.dradanor.osportplus.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.MusicApp;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing music apps by name; picking one tells the listener and closes the dialog.
 */
public class ListViewDialog extends Dialog {

    public interface OnItemClickListenerInterface {
        void onItemClick(MusicApp item);
    }

    private final List<MusicApp> apps;
    private OnItemClickListenerInterface listener;

    public ListViewDialog(Context context, List<MusicApp> apps) {
        super(context);
        this.apps = apps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_view);
        // One name per app, in list order, so a row's position is also the index of its app in
        // apps.
        List<String> names = new ArrayList<>();
        for (MusicApp app : apps) {
            names.add(app.getAppName());
        }
        ListView listView = (ListView) findViewById(R.id.lv_list_dialog);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at click time, so it may be set before or after the dialog
                // is shown; with none set, a tap only closes the dialog.
                if (listener != null) {
                    listener.onItemClick(apps.get(position));
                }
                // Dismiss runs after the listener returns.
                dismiss();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListenerInterface listener) {
        this.listener = listener;
    }
}
