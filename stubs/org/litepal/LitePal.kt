// Stand-in for LitePal (not served): a table per model class in the app's SQLite database.
package org.litepal

import android.app.ActivityThread

object LitePal {
    fun <T> findFirst(modelClass: Class<T>) = findAll(modelClass).firstOrNull()

    fun <T> findAll(modelClass: Class<T>): List<T> = ActivityThread.currentApplication().openOrCreateDatabase("litepal.db", 0, null).use { db ->
        val fields = modelClass.declaredFields.onEach { it.isAccessible = true }
        db.execSQL("CREATE TABLE IF NOT EXISTS ${modelClass.simpleName} (${fields.joinToString { it.name + " TEXT" }})")
        db.rawQuery("SELECT * FROM ${modelClass.simpleName} ORDER BY rowid", null).use { row ->
            List(row.count) {
                row.moveToNext()
                // Every field gets its column's string; LitePal converts values to each field's
                // type.
                modelClass.getDeclaredConstructor().newInstance().apply { fields.forEachIndexed { i, field -> field.set(this, row.getString(i)) } }
            }
        }
    }
}
