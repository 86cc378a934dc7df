/*
 * Builds a settings screen that runs in one of two modes, chosen by a boolean intent extra:
 * morning and evening azkar reminders, or a pair of reminder slots for the other mode. Each mode
 * shows an on/off switch kept in the preferences-backed storage interface, and two time rows that
 * open Add_Edit_Reminder_Activity with a fixed event id. That id also serves as the request code,
 * so onActivityResult can map it back to the storage key for the chosen time. Whenever a stored
 * value changes, the activity relaunches itself with its own intent, so onCreate rebuilds every
 * item from storage and keeps the same mode.
 */
package com.solverix;

import android.content.Context;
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

public class Morning_evening_Activity extends MaterialSettingsActivity {
    Toolbar toolbar;
    SharedPreferences sharedpreferences;
    /**
     * Name of the private SharedPreferences file opened in onCreate.
     */
    public static final String MyPREFERENCES = "Event_Data";
    public static final String sharedkey_Event = "event_Period";
    String language = "";
    SharedPreferences.Editor editor;
    Intent intent;
    /**
     * True selects the azkar rows (event ids 1 and 2); false selects the other rows (event ids 101
     * and 202). It is read once per onCreate.
     */
    boolean azkarMode;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#090248"));
        TextView title=(TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("أذكار الصباح والمساء");
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        intent=getIntent();
        // A launch without this extra defaults to true, so a plain start shows the azkar mode.
        azkarMode=intent.getBooleanExtra("samer",true);
        editor=sharedpreferences.edit();
        addItem(new HeaderItem(this).setTitle("عن الخاصية"));
      if(azkarMode) {
          setTitle("");
          addItem(new TextItem(this, "keytime").setTitle("تتيح لك هذه الخاصية تحديد موعد محدد لأذكار الصباح ، وموعد آخر لأذكار المساء .. بحيث يتم تنبيهك مرتين يوميا من خلال إشعارات التطبيق ."));
      }
      else if(!azkarMode){
          addItem(new TextItem(this, "keytime").setTitle("تتتيح لك هذه الخاصية تحديد موعد محدد لأذكار الصباح ، وموعد آخر لأذكار المساء .. بحيث يتم تنبيهك مرتين يوميا من خلال إشعارات التطبيق ."));
      }
        addItem(new DividerItem(this));
        addItem(new HeaderItem(this).setTitle("اعدادات تنبيه الأذكار"));
       if(azkarMode){
            // The switch's initial state is loaded from the same key its listener saves to, so
            // after a relaunch it shows the last saved choice.
            addItem(new SwitcherItem(this, "keyAzkar1a").setTitle("تشغيل الخاصية")
                    .setDefaultValue(getStorageInterface().load("keyAzkar1a",false))
                    .setOnCheckedChangeListener(new CheckboxItem.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChange(CheckboxItem item, boolean checked) {

                            // The item is looked up by its key instead of through the listener's
                            // own parameter, so the key here must match the one passed to the
                            // constructor.
                            SwitcherItem switcherItem = (SwitcherItem) getItem("keyAzkar1a");
                            switcherItem.updateSubTitle("تعديل");


                            // Saved before branching, so the relaunched activity and the row click
                            // guards below read the new value.
                            getStorageInterface().save("keyAzkar1a",checked);
                            if(!checked){
                                Database db = new Database(Morning_evening_Activity.this);

                                // These IDs must match the ones passed to openReminderEditor, so
                                // turning the switch off removes both reminders of this mode.
                                db.removeEvent(1);
                                db.removeEvent(2);

                                // Both subtitles go back to the placeholder text, so the rows no
                                // longer show times whose events were just deleted.
                                getStorageInterface().save("keyday","اختر الوقت المناسب");
                                getStorageInterface().save("keynight","اختر الوقت المناسب");
                                // Finishing and restarting with the same intent keeps the mode
                                // extra, and onCreate then rebuilds every item with the reset
                                // subtitles.
                                Intent ii =getIntent();
                                finish();
                                startActivity(ii);
                            }else {
                                // Enabling only stores the flag and shows a toast; no event exists
                                // until a time is picked in one of the rows below.
                                StyleableToast.makeText(Morning_evening_Activity.this, "تأكد من تعيين الوقت المناسب حتي تعمل الخاصية بنجاح", R.style.customToast).show();
                            }
                        }
                    }));
        }
        else if(!azkarMode){
            addItem(new SwitcherItem(this, "keyDawa").setTitle("تشغيل الخاصية")
                    .setDefaultValue(getStorageInterface().load("keyDawa",false))
                    .setOnCheckedChangeListener(new CheckboxItem.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChange(CheckboxItem item, boolean checked) {

                            SwitcherItem switcherItem = (SwitcherItem) getItem("keyDawa");
                            switcherItem.updateSubTitle("تعديل");


                            getStorageInterface().save("keyDawa",checked);
                            if(!checked){
                                Database db = new Database(Morning_evening_Activity.this);

                                // These ids must match the ones passed to openReminderEditor in
                                // this mode, so turning the switch off removes both reminders.
                                db.removeEvent(101);
                                db.removeEvent(202);

                                getStorageInterface().save("keyfirst","اختر الوقت المناسب");
                                getStorageInterface().save("keysecond","اختر الوقت المناسب");
                                Intent ii =getIntent();
                                finish();
                                startActivity(ii);
                            }else {
                                StyleableToast.makeText(Morning_evening_Activity.this, "تأكد من تعيين الوقت المناسب حتي تعمل الخاصية بنجاح", R.style.customToast).show();
                            }
                        }
                    }));

        }
       if(azkarMode) {
           // The subtitle shows the time string that onActivityResult stored under this key, or
           // the placeholder when nothing is stored.
           addItem(new TextItem(this, "keyday").setTitle("إعدادت تنبيه أذكار الصباح")
                   .setSubtitle(getStorageInterface().load("keyday", "اختر الوقت المناسب"))
                   .setOnclick(new TextItem.OnClickListener() {
                       @Override
                       public void onClick(TextItem item) {

                           // The guard reads the stored switch value rather than the widget, so a
                           // click before enabling only shows a toast.
                           if(getStorageInterface().load("keyAzkar1a",false)){
                           openReminderEditor(1, "وقت اذكار الصباح");
                          }else{
                               StyleableToast.makeText(Morning_evening_Activity.this, "قم بتفعيل الخاصية اولا", R.style.customToast).show();
                           }
                       }
                   }));

       }
     if(!azkarMode) {
           addItem(new TextItem(this, "keyfirst").setTitle("الموعد الأول للدعوة إلى الله")
                   .setSubtitle(getStorageInterface().load("keyfirst", "اختر الوقت المناسب"))
                   .setOnclick(new TextItem.OnClickListener() {
                       @Override
                       public void onClick(TextItem item) {
                           // Same guard as the azkar rows, but it checks this mode's own switch
                           // key.
                           if(getStorageInterface().load("keyDawa",false)){
                               openReminderEditor(101, "الموعد الأول للدعوة إلى الله");
                           }else {
                               StyleableToast.makeText(Morning_evening_Activity.this, "قم بتفعيل الخاصية اولا", R.style.customToast).show();
                           }
                       }
                   }));
     }
       if(azkarMode) {
           addItem(new TextItem(this, "keynight")
                   .setTitle(" إعدادت تنبيه أذكار المساء")
                   .setSubtitle(getStorageInterface().load("keynight", "اختر الوقت المناسب"))
                   .setOnclick(new TextItem.OnClickListener() {
                       @Override
                       public void onClick(TextItem item) {
                        if(getStorageInterface().load("keyAzkar1a",false)){
                           // Id 2 comes back as the request code and selects the keynight branch
                           // in onActivityResult.
                           openReminderEditor(2, "وقت اذكار المساء");
                       }
                        else{
                            StyleableToast.makeText(Morning_evening_Activity.this, "قم بتفعيل الخاصية اولا", R.style.customToast).show();
                        }}
                   }));
       }
       else if(!azkarMode) {
           addItem(new TextItem(this, "keysecond")
                   .setTitle("الموعد الثاني للدعوة إلى الله")
                   .setSubtitle(getStorageInterface().load("keysecond", "اختر الوقت المناسب"))
                   .setOnclick(new TextItem.OnClickListener() {
                       @Override
                       public void onClick(TextItem item) {
                           if(getStorageInterface().load("keyDawa",false)){
                               // Id 202 comes back as the request code and is stored under
                               // keysecond.
                               openReminderEditor(202, "الموعد الثاني للدعوة إلى الله");
                           }
                           else{
                               StyleableToast.makeText(Morning_evening_Activity.this, "قم بتفعيل الخاصية اولا", R.style.customToast).show();
                           }
                       }
                   }));
       }
        addItem(new DividerItem(this));
       if(azkarMode) {
            addItem(new HeaderItem(this).setTitle("أذكار الصباح والمساء "));

            // This row has an empty key; it only navigates and stores nothing.
            addItem(new TextItem(this, "").setTitle("تصفح أذكار الصباح والمساء ")
                    .setOnclick(new TextItem.OnClickListener() {
                        @Override
                        public void onClick(TextItem item) {
                            startActivity(new Intent(Morning_evening_Activity.this, Azkar_ViewPager_Activity.class));

                        }
                    }));
        }
       else if(!azkarMode){
            addItem(new HeaderItem(this).setTitle("وقت الدعوة "));

            addItem(new TextItem(this, "").setTitle("شارك و احتسب ")
                    .setOnclick(new TextItem.OnClickListener() {
                        @Override
                        public void onClick(TextItem item) {
                            finish();

                        }
                    }));
        }
    }
    /**
     * Passes the event id and a display name to the reminder editor. The id is also used as the
     * request code, so each id needs a matching branch in onActivityResult. The ids used here (1,
     * 2, 101, 202) fit in an int, so the cast keeps their values.
     */
    private void openReminderEditor(long eventID,String name) {

        final Intent intent = new Intent(this, Add_Edit_Reminder_Activity.class);
        intent.putExtra("event_id", eventID);
        intent.putExtra("name", name);
        intent.putExtra("logo", "");

        startActivityForResult(intent, (int) eventID);
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code maps to one storage key. For example, request 101 with RESULT_OK and a
        // "time" extra is saved under keyfirst and then shown as that row's subtitle after the
        // relaunch. Any other result code changes nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String time = data.getStringExtra("time");
                getStorageInterface().save("keyday",time);
                // The relaunch rebuilds the rows, since their subtitles are read from storage only
                // in onCreate.
                Intent ii =getIntent();
                finish();
                startActivity(ii);
            }
        }
        else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String time = data.getStringExtra("time");
                getStorageInterface().save("keynight",time);
                Intent ii =getIntent();
                finish();
                startActivity(ii);
            }
        }
        else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                String time = data.getStringExtra("time");
                getStorageInterface().save("keyfirst",time);
                Intent ii =getIntent();
                finish();
                startActivity(ii);
            }
        }
        else if (requestCode == 202) {
            if (resultCode == RESULT_OK) {
                String time = data.getStringExtra("time");
                getStorageInterface().save("keysecond",time);
                Intent ii =getIntent();
                finish();
                startActivity(ii);
            }
        }
    }


    /**
     * Every getStorageInterface() load and save in this class goes through this
     * SharedPreferences-backed storage.
     */
    @Override
    public StorageInterface initStorageInterface() {

        return new PreferencesStorageInterface(this);
    }
    /**
     * Both the toolbar back image and the home/up action close the screen; any other item goes to
     * the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.imageView_back:
                finish();
                return true;
            case android.R.id.home:


                finish();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }
}
