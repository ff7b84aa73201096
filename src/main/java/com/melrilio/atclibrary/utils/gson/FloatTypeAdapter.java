/*
 * Gson adapter for Float that turns anything it cannot read as a number into 0 instead of failing
 * the parse. Writing turns a null into 0. Reading consumes and rejects null, booleans, objects and
 * arrays, and parses strings and numbers from their text. Every failure is logged and returns 0.
 */
package com.melrilio.atclibrary.utils.gson;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * Description:float类型适配器,无法转换的值按0处理
 */

public class FloatTypeAdapter extends TypeAdapter<Float>{

    @Override
    public void write(JsonWriter out, Float value){
        try {
            // A null is written as 0 rather than as JSON null, so after a round trip it reads back
            // as 0, not null.
            if (value == null) {
                value = 0.000f;
            }
            out.value(value.floatValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Float read(JsonReader in) {
        try {
            // The rejected token is consumed first so the reader moves past it and the surrounding
            // object keeps parsing.
            if(in.peek() == JsonToken.NULL){
                in.nextNull();
                Log.e("TypeAdapter","null is not a number");
                return 0.000f;
            }else if(in.peek() == JsonToken.BOOLEAN){
                Log.e("TypeAdapter",in.nextBoolean() + " is not a number");
                return 0.000f;
            }else if(in.peek() == JsonToken.STRING){
                String strValue = in.nextString();
                try {
                    // Float.parseFloat returns Infinity rather than throwing when a value is out
                    // of range, so "1e40" becomes Infinity and not 0.
                    return Float.parseFloat(strValue);
                }catch (Exception e){
                    Log.e("TypeAdapter",strValue + " is not a number");
                    return 0.000f;
                }
            }
            // nextString also accepts a NUMBER token and returns its text, so a bare 3.14 parses
            // here; objects and arrays are skipped whole and read as 0.
            if(in.peek() == JsonToken.BEGIN_OBJECT || in.peek() == JsonToken.BEGIN_ARRAY){
                in.skipValue();
                Log.e("TypeAdapter","object or array is not a number");
                return 0.000f;
            }
            // Any token left that is not a NUMBER, such as END_ARRAY, makes nextString throw; the
            // catch below returns 0.
            return Float.parseFloat(in.nextString());
        } catch (Exception e) {
            Log.e("TypeAdapter", "Not a number", e);
        }
        // Reached only after an exception was caught and logged.
        return 0.000f;
    }
}
