package com.telvoria.mapareacalculator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.maps.model.LatLng;
import com.telvoria.mapareacalculator.dto.MapDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom database for storing map details.
 *
 */
public class DatabaseHandler extends SQLiteOpenHelper {
  /**
   * Raising this runs onUpgrade, which drops the table and every saved map.
   */
  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "map_db";

  // table name
  private static final String TABLE_MAP_DATA = "map_data";
  private static final String KEY_ID = "id";
  private static final String KEY_LAT = "map_lat";
  private static final String KEY_LNG = "map_lng";
  private static final String KEY_NAME = "map_name";
  private static final String KEY_VALUE = "map_value";

  public DatabaseHandler(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    // One row per point; id is an INTEGER PRIMARY KEY, so SQLite fills it in when addData leaves
    // it out.
    String CREATE_MAP_TABLE = "CREATE TABLE " + TABLE_MAP_DATA + "(" + KEY_ID
            + " INTEGER PRIMARY KEY," + KEY_LAT + " double," + KEY_LNG + " double,"  + KEY_NAME + " TEXT,"+ KEY_VALUE + " TEXT" +")";
    sqLiteDatabase.execSQL(CREATE_MAP_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    // Drop older table if existed
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MAP_DATA);

    // Create tables again
    onCreate(sqLiteDatabase);
  }

  /**
   * Add data into database against the parameter name
   *
   * @param name of map
   */
  public void addData(String name,String mesurment, List<LatLng> points) {
    // Each point becomes its own row carrying the same name and measurement; an empty list stores
    // nothing, so that map never appears in getAllmeasurment.
    SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
    for (LatLng point : points) {
      ContentValues obj = new ContentValues();
      obj.put(KEY_NAME, name);
      obj.put(KEY_LAT, point.latitude);
      obj.put(KEY_LNG, point.longitude);
      obj.put(KEY_VALUE,mesurment);
      sqLiteDatabase.insert(TABLE_MAP_DATA, null, obj);
    }
    sqLiteDatabase.close();
  }

  /**
   * Fetch data from database against the parameter name
   *
   * @param name for query the data against it.
   * @return set of dat from database agaist name
   */
  public ArrayList<LatLng> getNamesPoints(String name) {
    ArrayList<LatLng> data = new ArrayList<>();
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery("select " + KEY_LAT + " , " + KEY_LNG + " from " + TABLE_MAP_DATA + " where "
            + KEY_NAME + " =?", new String[]{name});
    // For an unknown name the cursor is empty and already past the end, so an empty list is
    // returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      LatLng latLng = new LatLng(cursor.getDouble(cursor.getColumnIndex(KEY_LAT)), cursor.getDouble(cursor.getColumnIndex(KEY_LNG)));
      data.add(latLng);
      cursor.moveToNext();
    }
    cursor.close();
    return data;
  }

  /**
   * Delete the map from database against the name
   *
   * @param name from data to delete
   * @return updated data after deletion.
   */
  public ArrayList<MapDto> removeByName(String name) {
    SQLiteDatabase db = this.getReadableDatabase();
    // Removes every point row saved under this name, then returns the maps that remain.
    db.delete(TABLE_MAP_DATA, KEY_NAME + "=?", new String[]{name});
    return getAllmeasurment();
  }

  /**
   * Fetch all the data from table map
   *
   * @return all map data from map table.
   */
  public ArrayList<MapDto> getAllmeasurment() {
    ArrayList<MapDto> data = new ArrayList<>();
    SQLiteDatabase db = this.getWritableDatabase();
    // DISTINCT folds the per-point rows into one entry per map: four points saved together yield
    // one MapDto, while one name saved with two measurements yields two.
    Cursor cursor = db.rawQuery("select distinct " + KEY_NAME + " , " +KEY_VALUE+ " from " + TABLE_MAP_DATA, null);
    if (cursor.moveToFirst()) {
      do {
        MapDto obj = new MapDto();
        obj.measureName =cursor.getString(cursor.getColumnIndex(KEY_NAME));
        obj.measureValue =cursor.getString(cursor.getColumnIndex(KEY_VALUE));
        data.add(obj);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return data;
  }

}
