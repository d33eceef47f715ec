/*
 * Lists launchable apps in a picker. On create it queries the launcher activities and builds an
 * app entry for each one, with an icon URI made from the package name and icon resource id. The
 * list is handed to Sol_Adapter_App. Typing in the search field rebuilds a filtered copy from the
 * full list. A pick forwards the package name to the caller's listener and dismisses the dialog.
 */
package com.zenvinex.gesture.control.swipenavigation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the launchable apps, narrowed by the label typed in the search field, and reports the one
 * picked.
 */
public class Sol_Pick_App_Dialog extends Dialog {

    Context mcontext;
    Sol_Pick_App_Listener mlistener;
    /**
     * The full, unfiltered list. Filtering never changes it, so clearing the search restores every
     * entry.
     */
    ArrayList<Sol_Object_App> app_List = new ArrayList<>();
    Sol_Adapter_App adapter;

    public Sol_Pick_App_Dialog(Context mcontext, Sol_Pick_App_Listener mlistener) {
        super(mcontext);
        this.mcontext = mcontext;
        this.mlistener = mlistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sol_dialog_pick_app);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : mcontext.getPackageManager().queryIntentActivities(intent, 0)) {
            String pkgName = info.activityInfo.packageName;
            app_List.add(new Sol_Object_App(pkgName, "android.resource://" + pkgName + "/" + info.getIconResource()));
        }
        // The caller's listener is wrapped so the dialog closes right after the pick is forwarded.
        adapter = new Sol_Adapter_App(mcontext, app_List, new Sol_Pick_App_Listener() {
            @Override
            public void onAppPicked(String pkgName) {
                mlistener.onAppPicked(pkgName);
                dismiss();
            }
        });
        RecyclerView rv_App = findViewById(R.id.rv_app);
        rv_App.setLayoutManager(new LinearLayoutManager(mcontext));
        rv_App.setAdapter(adapter);
        EditText edt_Search = findViewById(R.id.edt_search);
        edt_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the query and each label are lowercased, so "MAP" and "map" both match
                // "Maps". An empty query matches every label, because contains("") is true. Labels
                // are looked up on each change and fall back to the package name.
                String text = s.toString().toLowerCase();
                ArrayList<Sol_Object_App> filterlist = new ArrayList<>();
                for (Sol_Object_App app : app_List) {
                    if (Sol_Utils.getApplicationLabel(mcontext, app.getPkgName()).toLowerCase().contains(text)) {
                        filterlist.add(app);
                    }
                }
                adapter.filterList(filterlist);
            }
        });
    }
}
