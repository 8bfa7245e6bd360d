/*
 * Lists the launcher activities with tick boxes, ticked unless their package is on the IgnoreList;
 * a tap that leaves a row ticked removes that package from the list, otherwise adds it.
 */
package com.mtk.app.notification;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MediaTek SDK's notification app list screen (no registry serves that SDK):
 * a plain list of the launchable apps; a ticked app's notifications go to the watch, an
 * unticked one is on the IgnoreList.
 */
public class NotificationAppListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        final List<String> packages = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (ResolveInfo app : apps) {
            packages.add(app.activityInfo.packageName);
            labels.add(String.valueOf(app.loadLabel(pm)));
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < packages.size(); i++) {
            list.setItemChecked(i, !IgnoreList.getInstance().getIgnoreList().contains(packages.get(i)));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.isItemChecked(position)) {
                    IgnoreList.getInstance().removeIgnoreItem(packages.get(position));
                } else {
                    IgnoreList.getInstance().addIgnoreItem(packages.get(position));
                }
            }
        });
        setContentView(list);
    }
}
