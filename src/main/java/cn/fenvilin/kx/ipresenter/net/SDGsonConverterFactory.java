/*
 * Plugs Gson into Retrofit in both directions: request objects are written as UTF-8 JSON bodies,
 * and response bodies are read fully into a String, parsed and logged. Both converters are inner
 * classes that share the outer factory's gson, while the TypeAdapter for each declared type comes
 * from responseBodyConverter or requestBodyConverter. When parsing fails, the response converter
 * retries once after rewriting "data":"" to "data":null, so a server that sends an empty string in
 * place of an object still yields a result.
 */
package cn.fenvilin.kx.ipresenter.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 重写ResponseBody
 */

public class SDGsonConverterFactory extends Converter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static SDGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static SDGsonConverterFactory create(Gson gson) {
        return new SDGsonConverterFactory(gson);
    }

    /**
     * Never null: the constructor rejects null, and create() with no argument supplies a default
     * Gson.
     */
    private final Gson gson;

    private SDGsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Annotations are ignored; the adapter depends only on the declared type, for example
        // SDBaseResult<SDApplyResult>.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MyGsonResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MyGsonRequestBodyConverter<>(adapter);
    }

    final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;

        MyGsonResponseBodyConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            MediaType contentType = null;
            contentType = value.contentType();
            String strValue = "";
            // string() reads the whole body into memory and closes the original body. That is why
            // a new body is built from strValue for the first parse and again for the retry.
            strValue = value.string();
            try {
                // Passing the original contentType keeps the same charset when the text is encoded
                // back into the new body.
                value = ResponseBody.create(contentType, strValue);
                JsonReader jsonReader = gson.newJsonReader(value.charStream());
                T t = adapter.read(jsonReader);
                // The tag is "json" followed by the class name from its last dot onward. For a
                // result of class cn.fenvilin.kx.bean.SDQRApplyData, the tag is
                // json.SDQRApplyData.
                String classN = t.getClass().getName().substring(t.getClass().getName().lastIndexOf("."), t.getClass().getName().length());
                String json = "json" + classN;
                // 日志按4000字符分段输出
                if (strValue.length() > 4000) {
                    // Logcat cuts off long entries, so the text goes out in 4000-character slices.
                    // A 9000-character body logs 0–4000, 4000–8000 and then 8000–9000.
                    for (int i = 0; i < strValue.length(); i += 4000) {
                        if (i + 4000 < strValue.length())
                            Log.d(json, strValue.substring(i, i + 4000));
                        else Log.d(json, strValue.substring(i, strValue.length()));
                    }
                } else Log.d(json, strValue);
                return t;
            }catch (Exception e){

                // 将空字符串的data改为null后重新解析
                if(!TextUtils.isEmpty(strValue)&&strValue.contains("\"data\":\"\""))
                {
                    strValue=strValue.replace("\"data\":\"\"","\"data\":null");
                    value = ResponseBody.create(contentType, strValue);
                    JsonReader jsonReader = gson.newJsonReader(value.charStream());
                    return adapter.read(jsonReader);
                }

                Log.d("json.err", strValue);
                // Apart from the "data":"" case, an unparseable body is logged under json.err and
                // the parse exception is thrown to the caller.
                throw e;
            }
            finally {
                // Closes whichever body value refers to at this point, which is a rebuilt one once
                // strValue has been read; the original was already closed by string().
                value.close();
            }

        }
    }

    final class MyGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Every request body carries this JSON media type, whatever the parameter type.
         */
        private  final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private  final Charset UTF_8 = Charset.forName("UTF-8");

        private final TypeAdapter<T> adapter;

        MyGsonRequestBodyConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the writer flushes the characters held in OutputStreamWriter into the
            // Buffer; reading the ByteString before this could miss them.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
