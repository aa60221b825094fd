/*
 * Stores the vocabulary in one SQLite table, sentences, whose rows hold a word, its synonym,
 * meaning, coding and a fav flag, and answers the app's lookups by id. Every query reads the whole
 * table with select * and then filters or walks the cursor in Java. No ORDER BY is given, so
 * results follow the cursor's row order. previous_record_id and next_record_id step to the
 * neighbouring rows in that order, falling back to the int stored under "id" in the default shared
 * preferences. change_fav and check_fav flip and read the 0/1 flag that the list screens and the
 * widget show.
 */
package com.melvelor.zartosht;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

public class Db extends SQLiteOpenHelper {


    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "MyDBName.db";

/**
 * Default shared preferences of the context given to the constructor; only the int under "id" is
 * read, as the fallback for the two record-navigation methods.
 */
SharedPreferences shared;
    public Db(Context context)
    {
        super(context, DATABASE_NAME , null, DATABASE_VERSION);
        this.shared = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Runs when the database file is first created. Because id is declared integer primary key,
     * SQLite fills it with a new row id whenever an insert leaves it out.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table
        db.execSQL(
                "create table sentences " +
                        "(id integer primary key,word text,synonym text,meaning text,coding text,fav integer)"
        );
    }

    /**
     * Any version change drops the table and rebuilds it empty, so all stored words and fav flags
     * are lost on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS sentences");

        // Create tables again
        onCreate(db);
    }
    /**
     * Adds one row. id is not put, so SQLite assigns the next row id. The row id or -1 returned by
     * insert is not passed on, and the method returns true in every case.
     */
    public boolean insertSentence  (String word, String synonym, String meaning,String coding,int fav)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("word", word);
        contentValues.put("synonym", synonym);
        contentValues.put("meaning", meaning);
        contentValues.put("coding", coding);
        contentValues.put("fav", fav);
        db.insert("sentences", null, contentValues);
        return true;
    }
    /**
     * Maps every row, in cursor order, to a Model with all six fields set; an empty table gives an
     * empty list.
     */
    public ArrayList<Model> get_all_Sentences()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<Model> arraylist= new ArrayList<Model>();
        Cursor res =  db.rawQuery( "select * from sentences", null );

        while(res.moveToNext())
        {
            Model general=new Model();

            int id=res.getInt(res.getColumnIndex("id"));

            String word=res.getString(res.getColumnIndex("word"));
            String synonym=res.getString(res.getColumnIndex("synonym"));
            String meaning=res.getString(res.getColumnIndex("meaning"));
            String coding=res.getString(res.getColumnIndex("coding"));
            int fav=res.getInt(res.getColumnIndex("fav"));



            general.setId(id);
            general.setWord(word);
            general.setSynonym(synonym);
            general.setMeaning(meaning);
            general.setCoding(coding);
            general.setFav(fav);


            arraylist.add(general);

        }
        res.close();

        return arraylist;
    }


    /**
     * Collects the id of each row. On an empty table, moveToFirst leaves the cursor after the last
     * row, so the loop is skipped and the list comes back empty.
     */
    public ArrayList<Integer> getAllIds()
    {
        ArrayList<Integer> array_list = new ArrayList<Integer>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from sentences", null );
        res.moveToFirst();
        while(res.isAfterLast() == false){
            array_list.add(res.getInt(res.getColumnIndex("id")));
            res.moveToNext();
        }
        res.close();
        return array_list;

    }
    /**
     * Scans all rows and copies word, synonym, meaning, coding and fav from the row whose id
     * equals myid into one Model; the Model's id is not set. Because id is the primary key, at
     * most one row matches.
     */
    public Model get_sentence(int myid)
    {

        SQLiteDatabase db = this.getWritableDatabase();
        Model general=new Model();
        Cursor res =  db.rawQuery( "select * from sentences", null );

        while(res.moveToNext())
        {
            int id=res.getInt(res.getColumnIndex("id"));
            String word=res.getString(res.getColumnIndex("word"));
            String synonym=res.getString(res.getColumnIndex("synonym"));
            String meaning=res.getString(res.getColumnIndex("meaning"));
            String coding=res.getString(res.getColumnIndex("coding"));
            int fav=res.getInt(res.getColumnIndex("fav"));

            if(id==myid) {
                general.setWord(word);
                general.setSynonym(synonym);
                general.setMeaning(meaning);
                general.setCoding(coding);
                general.setFav(fav);

            }

        }
        res.close();
        return general;

    }

    /**
     * Keeps only rows whose fav is exactly 1, filtering in Java after reading the whole table. For
     * ids 1, 2, 3 with fav 0, 1, 1, the list holds the Models for 2 and 3.
     */
    public ArrayList<Model> get_all_faved()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<Model> arraylist= new ArrayList<Model>();
        Cursor res =  db.rawQuery( "select * from sentences", null );

        while(res.moveToNext())
        {
            Model general=new Model();
            int id=res.getInt(res.getColumnIndex("id"));

            String word=res.getString(res.getColumnIndex("word"));
            String synonym=res.getString(res.getColumnIndex("synonym"));
            String meaning=res.getString(res.getColumnIndex("meaning"));
            String coding=res.getString(res.getColumnIndex("coding"));
            int fav=res.getInt(res.getColumnIndex("fav"));


                if (fav==1) {

                    general.setId(id);
                    general.setWord(word);
                    general.setSynonym(synonym);
                    general.setMeaning(meaning);
                    general.setCoding(coding);
                    general.setFav(fav);
                    arraylist.add(general);

                }


        }
        res.close();


        return arraylist;
    }

    /**
     * Flips the fav flag of the row with id myid and returns the new value: 0 becomes 1, and any
     * other value becomes 0. If no row matches, nothing is written and 0 is returned.
     */
    public int change_fav(int myid)
    {
        int fav=0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res =  db.rawQuery( "select * from sentences", null );

        while(res.moveToNext())
        {
            int id=res.getInt(res.getColumnIndex("id"));

            if(id==myid)
            {
                if (res.getInt(res.getColumnIndex("fav"))==0)
                    fav=1;
                else
                    fav=0;


                ContentValues cv = new ContentValues();
                cv.put("fav", fav);
                // The update is issued while the select cursor is still open. The id is an int, so
                // concatenating it into the where clause yields, for example, id=7.
                db.update("sentences", cv, "id="+myid, null);
            }
        }
        res.close();

        return fav;
    }

    /**
     * Returns the id of the row just before myid in cursor order. With ids 3, 5, 8, myid 5 gives
     * 3. myid 3 or an unknown id gives the fallback: the preference "id", or 1 when it is absent.
     */
    public int previous_record_id(int myid)
    {

        SQLiteDatabase db = this.getWritableDatabase();
        int previous_id=shared.getInt("id",1);
        Log.e("current_id_pre",""+previous_id);

        Cursor res =  db.rawQuery( "select * from sentences", null );

        while(res.moveToNext())
        {

            int i=res.getInt(res.getColumnIndex("id"));
            Log.e("i",""+i);
            if(i==myid)
            {
                try {
                    // At the first row, moveToPrevious leaves the cursor before the first row and
                    // getInt throws; the catch leaves previous_id at the fallback.
                    res.moveToPrevious();
                    previous_id=res.getInt(res.getColumnIndex("id"));
                    Log.e("previous",""+previous_id);

                }
                catch (Exception e)
                {}

                // Steps back onto the matched row, so the loop's next moveToNext continues from
                // the row after it.
                res.moveToNext();

            }



        }
        res.close();

        return previous_id;
    }

    /**
     * Mirror of previous_record_id. With ids 3, 5, 8, myid 5 gives 8, while myid 8 or an unknown
     * id gives the preference "id", or 1.
     */
    public int next_record_id(int myid)
    {

        SQLiteDatabase db = this.getWritableDatabase();
        int next_id=shared.getInt("id",1);
        Log.e("current_id_next",""+next_id);
        Cursor res =  db.rawQuery( "select * from sentences", null );

        while(res.moveToNext())
        {

            int i=res.getInt(res.getColumnIndex("id"));
            if(i==myid)
            {
                try {
                    // At the last row this moves past the end and getInt throws; the catch keeps
                    // next_id at the fallback, and the loop's moveToNext then ends the scan.
                    res.moveToNext();
                    next_id=res.getInt(res.getColumnIndex("id"));
                    Log.e("next",""+next_id);
                    // Returns to the matched row, so the scan goes on from the one after it.
                    res.moveToPrevious();

                }
                catch (Exception e)
                {}



            }



        }
        res.close();

        return next_id;
    }

    /**
     * Returns the stored fav value of the row with id myid, or 0 when no row matches.
     */
    public int check_fav(int myid)
    {
        int fav=0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res =  db.rawQuery( "select * from sentences", null );

        while(res.moveToNext())
        {
            int id=res.getInt(res.getColumnIndex("id"));

            if (id==myid) {

                fav=res.getInt(res.getColumnIndex("fav"));


            }



        }
        res.close();

        return fav;
    }

}
