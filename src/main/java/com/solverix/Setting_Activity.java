/*
 * Builds a settings screen with one switch that turns a periodic wallpaper-change reminder on or
 * off and one row that opens a dialog of intervals. Choosing an interval saves its title through
 * the library storage, saves its period in the "Event_Data" preferences, cancels reminder 1 and
 * schedules a new Event with that period. Turning the switch off cancels the same reminder, sets
 * "work" to "no", resets the row text and restarts the activity. The interval row opens the dialog
 * only while the value saved under "key1a" is true.
 */
package com.solverix;

import Model.Dialog_list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import background.Event;
import background.Reminder;
import background.Utils;

import com.muddzdev.styleabletoast.StyleableToast;

import java.util.ArrayList;
import java.util.List;

import settings_lib.MaterialSettingsActivity;
import settings_lib.items.CheckboxItem;
import settings_lib.items.DividerItem;
import settings_lib.items.HeaderItem;
import settings_lib.items.SwitcherItem;
import settings_lib.items.TextItem;
import settings_lib.storage.PreferencesStorageInterface;
import settings_lib.storage.StorageInterface;

public class Setting_Activity extends MaterialSettingsActivity {
    public static final String MyPREFERENCES = "Event_Data";
    public static final String sharedkey_Event = "event_Period";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    Toolbar toolbar;
    AlertDialog.Builder SetAsDialog;
    AlertDialog mAlertDialog;
String language = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#616161"));
        setSupportActionBar(toolbar);

        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // One editor serves both the switch listener and the dialog listener, and each of them
        // commits synchronously after its writes.
        editor = sharedpreferences.edit();

        addItem(new HeaderItem(this).setTitle("عن الخاصية"));
        addItem(new TextItem(this, "keytime")
                .setSubtitle("تتيح لك هذة الخاصية تغيير صورة الخلفية الخاصة بجهازك كل فترة معينة بخلفية مختلفة  من موقع البطاقة"));
        addItem(new DividerItem(this));

        addItem(new HeaderItem(this).setTitle("اعدادات تغيير الخلفية"));
        addItem(new SwitcherItem(this, "key1a")
                .setTitle(" تشغيل الخاصية ")
                .setDefaultValue(getStorageInterface().load("key1a", false))
                .setOnCheckedChangeListener(new CheckboxItem.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChange(CheckboxItem item, boolean isChecked) {
                        ((SwitcherItem) getItem("key1a")).updateSubTitle("تعديل");
                        // The state is saved before the branch, so the row's click check in
                        // onClick sees the new value whether the switch went on or off.
                        getStorageInterface().save("key1a", isChecked);

                        if (isChecked == false) {

                            // Id 1 is the same id the dialog gives its Event, so this cancels the
                            // reminder scheduled there.
                            Reminder.turnOFF(Setting_Activity.this, 1);
                            editor.putString("work", "no");
                            editor.commit();
                            // The subtitle was read from storage when the item was built, so the
                            // reset text only shows once the items are rebuilt.
                            getStorageInterface().save("keytime", "اختر الوقت المناسب");

                            // Restart the activity so the items show the reset values
                            Intent intent = getIntent();
                            // The intent is taken before finish, and relaunching it runs onCreate
                            // again so every item reloads its stored value.
                            finish();
                            startActivity(intent);


                        }
                    }
                }));
        addItem(new TextItem(this, "keytime")
                .setTitle("تغيير كل")
                .setSubtitle(getStorageInterface().load("keytime", "اختر الوقت المناسب"))
                .setOnclick(new TextItem.OnClickListener() {
                    @Override
                    public void onClick(TextItem item) {
                        // This reads the saved flag rather than the live switch, which works only
                        // because the switch listener saves on every change.
                        if (getStorageInterface().load("key1a", false) == true)
                            showTimeDialog();
                        else
                            StyleableToast.makeText(Setting_Activity.this, "قم بتفعيل الخاصية اولا", R.style.customToast).show();


                    }
                })
        );
        addItem(new DividerItem(this));


    }

    @Override
    public StorageInterface initStorageInterface() {
        // Values for "key1a" and "keytime" go through this preference-backed storage, while the
        // period and "work" flag go through the editor instead.
        return new PreferencesStorageInterface(this);
    }

    List<Dialog_list> listicon;

    void showTimeDialog() {

        // The list is rebuilt on each opening, and the click listener looks up the chosen entry by
        // its position in this field.
        listicon = new ArrayList<>();


        // Periods are int milliseconds: 1000 * 60 * 30 = 1,800,000, and the largest, one week, is
        // 604,800,000, which is still below the int maximum of 2,147,483,647.
        listicon.add(new Dialog_list(" نصف ساعة", 1000 * 60 * 30));
        listicon.add(new Dialog_list("ساعة", 1000 * 60 * 60));
        listicon.add(new Dialog_list("ساعتين", 1000 * 60 * 60 * 2));
        listicon.add(new Dialog_list("ثلاث ساعات", 1000 * 60 * 60 * 3));
        listicon.add(new Dialog_list("ست ساعات", 1000 * 60 * 60 * 6));
        listicon.add(new Dialog_list("اثنا عشر ساعة", 1000 * 60 * 60 * 12));
        listicon.add(new Dialog_list("يوم", 1000 * 60 * 60 * 24));
        listicon.add(new Dialog_list("ثلاثة ايام", 1000 * 60 * 60 * 24 * 3));

        listicon.add(new Dialog_list("اسبوع", 1000 * 60 * 60 * 24 * 7));

        // custom dialog
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        SetAsDialog = new AlertDialog.Builder(this);
        // Inflate the dialog layout and init views
        View mContainer = mLayoutInflater.inflate(R.layout.dialog_setas, null, false);
        ListView mImageListView = (ListView) mContainer.findViewById(R.id.listView_icons);
        Dialog_Adapter mDialog_Adapter = new Dialog_Adapter(this, listicon);
        mImageListView.setAdapter(mDialog_Adapter);
        mImageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // The stored title becomes the row's subtitle the next time the screen is created.
                getStorageInterface().save("keytime", listicon.get(position).getTitle());


                editor.putInt(sharedkey_Event, listicon.get(position).getTime());

                editor.commit();
                // Any reminder under id 1 is cancelled before the replacement is scheduled with
                // the same id.
                Reminder.turnOFF(Setting_Activity.this, 1);

                Event event = new Event();
                event.setPeriod(listicon.get(position).getTime());
                // The start time is the same fixed date string on every selection, so only the
                // period changes between choices.
                event.setStartTime(Utils.stringToDate("2015-05-11 18:02"));
                event.setId(1);

                Reminder.turnON(Setting_Activity.this, event);

                // mAlertDialog is assigned at creation below, before any row can be clicked.
                mAlertDialog.dismiss();
                Toast.makeText(Setting_Activity.this, "الرجاء الانتظار قليلا لتفعيل الخدمة . وسيتم تغيير الخلفية دوريا كل " + listicon.get(position).getTitle(), Toast.LENGTH_LONG).show();
                // The settings screen closes once the new period has been scheduled.
                finish();


            }
        });

        // Set the dialog layout
        SetAsDialog.setView(mContainer);
        mAlertDialog = SetAsDialog.create();
        mAlertDialog.show();

    }


    /**
     * Both the back image id and the toolbar home id close the screen, and all other ids fall
     * through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.imageView_back) {

            finish();
            return true;
        }
        if (id == android.R.id.home) {

            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
