/*
 * Gson adapter that reads and writes Double values without throwing. Writing turns a null into
 * 0.0. Reading turns JSON null, booleans, strings that fail to parse, objects, arrays and any
 * exception into 0.0 and logs the rejected value. Each rejected token is consumed, so the reader
 * is positioned after the whole value and the next field still reads correctly.
 */
package com.melrilio.atclibrary.utils.gson;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * Description:double类型适配器,避免特殊字符串赋值时类型转换错误
 */

public class DoubleTypeAdapter extends TypeAdapter<Double>{

    @Override
    public void write(JsonWriter out, Double value) {
        try {
            if (value == null) {
                // A null is written as the number 0.0 rather than as JSON null, so a null field
                // comes back as 0 after a round trip.
                value = 0.0d;
            }
            out.value(value.doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Double read(JsonReader in) {
        try {
            // Each rejecting branch consumes its token (nextNull, nextBoolean, nextString) before
            // returning. Without that, the next read would land on the same token.
            if(in.peek() == JsonToken.NULL){
                in.nextNull();
                Log.e("TypeAdapter","null is not a number");
                return 0.0d;
            }else if(in.peek() == JsonToken.BOOLEAN){
                Log.e("TypeAdapter",in.nextBoolean() + " is not a number");
                return 0.0d;
            }else if(in.peek() == JsonToken.STRING){
                String strValue = in.nextString();
                try {
                    // A quoted "12.5" parses to 12.5, while "abc" or an empty string throws and is
                    // read as 0.0.
                    return Double.parseDouble(strValue);
                }catch (Exception e){
                    Log.e("TypeAdapter",strValue + " is not a number");
                    return 0.0d;
                }
            }else if(in.peek() == JsonToken.BEGIN_OBJECT || in.peek() == JsonToken.BEGIN_ARRAY){
                // Objects and arrays are skipped whole, so the reader stays aligned.
                in.skipValue();
                Log.e("TypeAdapter","object or array is not a number");
                return 0.0d;
            }
            // Only a NUMBER token should be left at this point. Any other token makes nextDouble
            // throw, and the catch blocks below turn that into 0.0.
            Double d = in.nextDouble();
            return d == null ? 0.0d : d.doubleValue();
        }catch (NumberFormatException e){
            Log.e("TypeAdapter",e.getMessage(),e);
        }catch (Exception e) {
            Log.e("TypeAdapter",e.getMessage(),e);
        }
        // Reached only after one of the catch blocks has logged an exception.
        return 0.0d;
    }
}
