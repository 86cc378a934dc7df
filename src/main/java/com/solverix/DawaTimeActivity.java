/*
 * Builds a settings screen that, depending on a boolean intent extra, manages either the morning
 * and evening azkar reminders or two daily da'wa reminders. Each mode adds an on/off switch saved
 * under its own key, two time rows whose subtitles show stored time strings, and a closing link
 * row. Tapping a time row opens the reminder editor, using the event id as the request code.
 * onActivityResult maps that code back to a storage key, saves the returned time and relaunches
 * the activity so every row is rebuilt from storage.
 */
package com.solverix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import azkar.Azkar_ViewPager_Activity;

import com.muddzdev.styleabletoast.StyleableToast;

import helper.Database;

import reminder.Add_Edit_Reminder_Activity;

import settings_lib.MaterialSettingsActivity;
import settings_lib.items.CheckboxItem;
import settings_lib.items.DividerItem;
import settings_lib.items.HeaderItem;
import settings_lib.items.SwitcherItem;
import settings_lib.items.TextItem;
import settings_lib.storage.PreferencesStorageInterface;
import settings_lib.storage.StorageInterface;

public class DawaTimeActivity extends MaterialSettingsActivity {



    String language = "";
    /**
     * Name of the private SharedPreferences file opened in onCreate; the item values themselves go
     * through getStorageInterface.
     */
    public static final String MyPREFERENCES = "Event_Data";
    public static final String sharedkey_Event = "event_Period";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    Toolbar toolbar;
    // true: morning/evening azkar reminders, false: the two da'wa reminder times
    boolean azkarMode;
    Intent intent;
    /**
     * Adds items in a fixed order for either mode: header, description, divider, switch, first
     * time row, second time row, divider, header, link row. Each subtitle and switch default is
     * read from storage only here, which is why later changes relaunch the activity instead of
     * updating rows in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#090248"));

        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("وقت الدعوة");

        sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        intent = getIntent();
        // An intent without the "samer" extra opens azkar mode, because the default is true.
        azkarMode = intent.getBooleanExtra("samer",true);
        editor = sharedpreferences.edit();
        addItem(new HeaderItem(this).setTitle("عن الخاصية"));
        if (azkarMode) {
            addItem(new TextItem(this, "keytime")
                    .setTitle("تتيح لك هذة الخاصية تنبيهات بأذكار الصباح والمساء  فى موعد محدد."));
        } else if(!azkarMode){
            // Only the da'wa branch clears the activity title; the visible heading comes from the
            // toolbar TextView set above.
            setTitle("");
            addItem(new TextItem(this, "keytime")
                    .setTitle("تتيح لك هذه الخاصية تحديد موعدين مناسبين خلال اليوم ، بحيث يتم تذكيرك فيهما يوميا بالدعوة إلى الله تعالى .. من خلال مشاركة إحدى بطاقات الموقع ."));
        }
        addItem(new DividerItem(this));
        if (azkarMode) {
        addItem(new SwitcherItem(this, "keyAzkar1a")
                .setTitle("تشغيل الخاصية")
                .setDefaultValue(getStorageInterface().load("keyAzkar1a", false))
                .setOnCheckedChangeListener(new CheckboxItem.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChange(CheckboxItem checkboxItem, boolean isChecked) {
                        SwitcherItem switcherItem = ((SwitcherItem) getItem("keyAzkar1a"));
                        switcherItem.updateSubTitle("تعديل");

                        // Saved before branching so the new state survives the relaunch below and
                        // the time rows' gate check sees it.
                        getStorageInterface().save("keyAzkar1a", isChecked);
                        if(!isChecked){
                            Database db = new Database(DawaTimeActivity.this);
                            // Ids 1 and 2 are the same ids the morning and evening rows pass to
                            // openReminderEditor, so switching off removes both azkar reminders.
                            db.removeEvent(1l);
                            db.removeEvent(2l);


                            // Resets both subtitles to the prompt text. The relaunch of the same
                            // intent then rebuilds the rows with it and keeps the "samer" extra,
                            // so the screen stays in azkar mode.
                            getStorageInterface().save("keyday","اختر الوقت المناسب");
                            getStorageInterface().save("keynight","اختر الوقت المناسب");
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        }else {
                            // Turning on only shows a hint; no reminder exists until a time is
                            // chosen through a time row.
                            StyleableToast.makeText(DawaTimeActivity.this, "تأكد من تعيين الوقت المناسب حتي تعمل الخاصية بنجاح", R.style.customToast).show();
                        }
                    }
                }));
    }else if(!azkarMode) {
            // Da'wa counterpart of the azkar switch, stored under "keyDawa" and controlling events
            // 101 and 202.
            addItem(new SwitcherItem(this, "keyDawa")
                    .setTitle("تشغيل الخاصية")
                    .setDefaultValue(getStorageInterface().load("keyDawa", false))
                    .setOnCheckedChangeListener(new CheckboxItem.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChange(CheckboxItem checkboxItem, boolean isChecked) {
                            SwitcherItem switcherItem = ((SwitcherItem) getItem("keyDawa"));
                            switcherItem.updateSubTitle("تعديل");
                            getStorageInterface().save("keyDawa", isChecked);
                            if (!isChecked) {
                                Database db = new Database(DawaTimeActivity.this);
                                // Ids 101 and 202 match the first and second da'wa rows, so both
                                // da'wa reminders are removed together.
                                db.removeEvent(101l);
                                db.removeEvent(202l);

                                // Same reset and relaunch as the azkar switch, applied to the
                                // da'wa keys.
                                getStorageInterface().save("keyfirst", "اختر الوقت المناسب");
                                getStorageInterface().save("keysecond", "اختر الوقت المناسب");
                                Intent intent = getIntent();
                                finish();
                                startActivity(intent);
                            } else {
                                StyleableToast.makeText(DawaTimeActivity.this, "تأكد من تعيين الوقت المناسب حتي تعمل الخاصية بنجاح", R.style.customToast).show();
                            }
                        }

                    }));
        }
        if(azkarMode) {
            //first time
            addItem(new TextItem(this, "keyday")
                    .setTitle("إعدادات تنبيه أذكار الصباح")
                    .setSubtitle(getStorageInterface().load("keyday", "اختر الوقت المناسب"))
                    .setOnclick(new TextItem.OnClickListener() {
                        @Override
                        public void onClick(TextItem textItem) {
                            // The stored switch value is read at tap time, so a row only opens the
                            // editor while the feature is saved as on.
                            if (getStorageInterface().load("keyAzkar1a", false)) {
                                openReminderEditor(1, "وقت اذكار الصباح");

                            } else {
                                StyleableToast.makeText(DawaTimeActivity.this, "قم بتفعيل الخاصية اولا", R.style.customToast).show();

                            }
                    }
                }));

        }
        if (!azkarMode) {
            //first time
            addItem(new TextItem(this, "keyfirst")
                    .setTitle("الموعد الأول للدعوة إلى الله")
                    .setSubtitle(getStorageInterface().load("keyfirst", "اختر الوقت المناسب"))
                    .setOnclick(new TextItem.OnClickListener() {
                        @Override
                        public void onClick(TextItem textItem) {
                            if (getStorageInterface().load("keyDawa", false)) {
                                // Event 101 also becomes request code 101, which onActivityResult
                                // maps to "keyfirst".
                                openReminderEditor(101, "الموعد الأول للدعوة إلى الله");

                            } else {
                                StyleableToast.makeText(DawaTimeActivity.this, "قم بتفعيل الخاصية اولا", R.style.customToast).show();

                            }

                        }

                    }));
        }
        if (azkarMode){
            addItem(new TextItem(this, "keynight")
                    .setTitle(" إعدادات تنبيه أذكار المساء")
                    .setSubtitle(getStorageInterface().load("keynight", "اختر الوقت المناسب"))
                    .setOnclick(new TextItem.OnClickListener() {
                        @Override
                        public void onClick(TextItem textItem) {
                            if (getStorageInterface().load("keyAzkar1a", false))
                            {
                                // Event 2 comes back as request code 2 and is stored under
                                // "keynight".
                                openReminderEditor(2, "وقت اذكار المساء");

                            } else {
                                StyleableToast.makeText(DawaTimeActivity.this, "قم بتفعيل الخاصية اولا", R.style.customToast).show();

                            }
                        }
                    }));    }else if(!azkarMode){
            //second time
            addItem(new TextItem(this, "keysecond")
                    .setTitle("الموعد الثاني للدعوة إلى الله")
                    .setSubtitle(getStorageInterface().load("keysecond", "اختر الوقت المناسب"))
                    .setOnclick(new TextItem.OnClickListener() {
                        @Override
                        public void onClick(TextItem textItem) {
                            if (getStorageInterface().load("keyDawa", false)){

                                // Event 202 comes back as request code 202 and is stored under
                                // "keysecond".
                                openReminderEditor(202, "الموعد الثاني للدعوة إلى الله");

                            } else {
                                StyleableToast.makeText(DawaTimeActivity.this, "قم بتفعيل الخاصية اولا", R.style.customToast).show();

                            }

                        }
                    }));
        }
        addItem(new DividerItem(this));
        if (azkarMode) {
            addItem(new HeaderItem(this)
                    .setTitle("أذكار الصباح والمساء "));
            addItem(new TextItem(this, "")
                    .setTitle("تصفح أذكار الصباح والمساء ")
                    .setOnclick(new TextItem.OnClickListener() {
                        @Override
                        public void onClick(TextItem textItem) {
                            // Opens the azkar browser on top of this screen, so going back returns
                            // here.
                            Intent i6 = new Intent(DawaTimeActivity.this, Azkar_ViewPager_Activity.class);
                            startActivity(i6);
                        }
                    }));
        } else if(!azkarMode) {

            addItem(new HeaderItem(this).setTitle("وقت الدعوة "));
            addItem(new TextItem(this, "")
                    .setTitle("شارك واحتسب ")
                    .setOnclick(new TextItem.OnClickListener() {
                        @Override
                        public void onClick(TextItem textItem) {
                            // This row only closes the settings screen.
                            finish();
                        }
                    }));
        }
    }

    /**
     * Sends the id twice: as the long "event_id" extra for the editor and, cast to int, as the
     * request code. Every id passed here (1, 2, 101 and 202) fits in an int unchanged. For
     * example, the second da'wa row passes 202, and the result arrives with requestCode 202.
     */
    private void openReminderEditor(long id,String name){

        Intent n = new Intent(DawaTimeActivity.this,Add_Edit_Reminder_Activity.class);
        n.putExtra("event_id",id);
        n.putExtra("name",name);
        n.putExtra("logo","");
        startActivityForResult(n,(int) id);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                String Time_Str = data.getStringExtra("time");
                getStorageInterface().save("keyday",Time_Str);

                // Relaunching is what makes the new time visible, because the subtitle was loaded
                // from storage when the row was built.
                Intent intent = getIntent();
                finish();
                startActivity(intent);

            }
        }
        else if (requestCode == 2) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {

                String Time_Str = data.getStringExtra("time");
                getStorageInterface().save("keynight",Time_Str);
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }else if (requestCode == 101) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {

                String Time_Str = data.getStringExtra("time");
                getStorageInterface().save("keyfirst",Time_Str);
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }else if (requestCode == 202) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {

                String Time_Str = data.getStringExtra("time");
                getStorageInterface().save("keysecond",Time_Str);
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }
    }


    @Override
    public StorageInterface initStorageInterface() {
        // Every getStorageInterface load and save in this activity goes through this
        // preferences-backed storage.
        return new PreferencesStorageInterface(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.imageView_back) {
            finish();
            return true;
        }
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
