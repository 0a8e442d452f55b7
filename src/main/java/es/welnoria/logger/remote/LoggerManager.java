package es.welnoria.logger.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import es.welnoria.logger.model.entities.Elk;
import es.welnoria.logger.model.entities.KeyResultEntity;
import es.welnoria.logger.model.entities.KeyResultResponse;

import javax.crypto.SecretKey;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Log manager. Gets the Elk object with log info, the context, tag, message and launch debug, error,
 * info and warn methods
 */
public class LoggerManager {

    private static LoggerManager instance = null;
    private LogService loggerService;
    private int attempt = 1;

    /**
     * Construct and initialize the log manager
     */
    private LoggerManager (){
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setLenient()
                .create();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("unicaja.url.log", "https://hce.welnoria.es/logsws/"));
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();
        loggerService = retrofit.create(LogService.class);
    }

    /**
     * Get LoggerManager instance
     */
    public static LoggerManager getInstance() {
        if (instance == null) {
            instance = new LoggerManager();
        }
        return (instance);
    }

    /**
     * Get log information to send from Elk object, log mode configure and log activation
     * @param appContext context app
     * @param tag identifier string
     * @param message information message
     * @param elk Elk object input
     * @param error error string input
     */
    public void debug (final Context appContext, String tag, String message, Elk elk,
                       String error) throws JsonProcessingException {
        final int activation = getActivationLog(appContext);

        if (activation == 1 && getLogMode(appContext).equals("DEBUG") ) {
            //Obtenemos el valor del elemento timestamp
            String ts = Long.toString(System.currentTimeMillis());
            //Creamos el objeto elk con los datos proporcionados
            elk.setLog(error);
            elk.setTimestamp(ts);
            elk.generateCompleteLog(
                    "DEBUG",
                    tag,
                    message
            );

            String pk = getPrefsPublicKey(appContext);
            if(pk.equals("")){
                getPublicKey(elk, appContext, new LogKeyCallback() {
                    @Override
                    public void onKeyReceived(String publicKey) {
                        try {
                            sendDataToElk(elk, "DEBUG", activation, publicKey);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        Log.w("Error","Error getting public key");
                    }
                });
            }else{
                sendDataToElk(elk, "DEBUG", activation, getPrefsPublicKey(appContext));
            }
        }
    }

    /**
     * Get log information to send from Elk object, log mode configure and log activation
     * @param appContext context app
     * @param tag identifier string
     * @param message information message
     * @param elk Elk object input
     * @param error error string input
     */
    public void info (final Context appContext, String tag, String message, Elk elk,
                      String error) throws JsonProcessingException {
        final int activation = getActivationLog(appContext);

        if (activation == 1 && (getLogMode(appContext).equals("INFO") || (getLogMode(appContext).equals("DEBUG")))) {
            //Obtenemos el valor del elemento timestamp
            String ts = Long.toString(System.currentTimeMillis());
            //Creamos el objeto elk con los datos proporcionados
            elk.setLog(error);
            elk.setTimestamp(ts);
            elk.generateCompleteLog(
                    "INFO",
                    tag,
                    message
            );

            String pk = getPrefsPublicKey(appContext);
            if(pk.equals("")){
                getPublicKey(elk, appContext, new LogKeyCallback() {
                    @Override
                    public void onKeyReceived(String publicKey) {
                        try {
                            sendDataToElk(elk, "INFO", activation, publicKey);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        Log.w("Error","Error getting public key");
                    }
                });
            }else{
                sendDataToElk(elk, "INFO", activation, getPrefsPublicKey(appContext));
            }
        }
    }

    /**
     * Get log information to send from Elk object, log mode configure and log activation
     * @param appContext context app
     * @param tag identifier string
     * @param message information message
     * @param elk Elk object input
     * @param error error string input
     */
    public void warn (final Context appContext, String tag, String message, Elk elk,
                      String error) throws JsonProcessingException {
        final int activation = getActivationLog(appContext);

        if (activation == 1 && (getLogMode(appContext).equals("WARN") ||
                (getLogMode(appContext).equals("INFO")) ||
                (getLogMode(appContext).equals("DEBUG")))) {
            //Obtenemos el valor del elemento timestamp
            String ts = Long.toString(System.currentTimeMillis());
            //Creamos el objeto elk con los datos proporcionados
            elk.setLog(error);
            elk.setTimestamp(ts);
            elk.generateCompleteLog(
                    "WARN",
                    tag,
                    message
            );

            String pk = getPrefsPublicKey(appContext);
            if(pk.equals("")){
                getPublicKey(elk, appContext, new LogKeyCallback() {
                    @Override
                    public void onKeyReceived(String publicKey) {
                        try {
                            sendDataToElk(elk, "WARN", activation, publicKey);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        Log.w("Error","Error getting public key");
                    }
                });
            }else{
                sendDataToElk(elk, "WARN", activation, getPrefsPublicKey(appContext));
            }
        }
    }

    /**
     * Get log information to send from Elk object, log mode configure and log activation
     * @param appContext context app
     * @param tag identifier string
     * @param message information message
     * @param elk Elk object input
     * @param error error string input
     */
    public void error (final Context appContext, String tag, String message, Elk elk,
                       String error) throws JsonProcessingException {
        final int activation = getActivationLog(appContext);

        if (activation == 1 && (getLogMode(appContext).equals("ERROR") ||
                (getLogMode(appContext).equals("WARN")) ||
                (getLogMode(appContext).equals("INFO"))
                || (getLogMode(appContext).equals("DEBUG")))
        ) {
            //Obtenemos el valor del elemento timestamp
            String ts = Long.toString(System.currentTimeMillis());
            //Creamos el objeto elk con los datos proporcionados
            elk.setLog(error);
            elk.setTimestamp(ts);
            elk.generateCompleteLog(
                    "ERROR",
                    tag,
                    message
            );

            String pk = getPrefsPublicKey(appContext);
            if(pk.equals("")){
                getPublicKey(elk, appContext, new LogKeyCallback() {
                    @Override
                    public void onKeyReceived(String publicKey) {
                        try {
                            sendDataToElk(elk, "ERROR", activation, publicKey);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        Log.w("Error","Error getting public key");
                    }
                });
            }else{
                sendDataToElk(elk, "ERROR", activation, getPrefsPublicKey(appContext));
            }
        }
    }

    /**
     * Force log information to send from Elk object, log mode configure and log activation in the mode asked
     * @param appContext context app
     * @param tag identifier string
     * @param message information message
     * @param elk Elk object input
     * @param error error string input
     */
    public void forceToElk (final Context appContext, String tag, String message,
                            Elk elk, String error, final String mode) throws JsonProcessingException {

        final int activation = getActivationLog(appContext);

        //Obtenemos el valor del elemento timestamp
        String ts = Long.toString(System.currentTimeMillis());
        //Creamos el objeto elk con los datos proporcionados
        elk.setLog(error);
        elk.setTimestamp(ts);
        elk.generateCompleteLog(
                mode,
                tag,
                message
        );

        final String dm = mode + "_DEFAULT";

        String pk = getPrefsPublicKey(appContext);
        if(pk.equals("")){
            getPublicKey(elk, appContext, new LogKeyCallback() {
                @Override
                public void onKeyReceived(String publicKey) {
                    try {
                        sendDataToElk(elk, dm, activation, publicKey);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                    Log.w("Error","Error getting public key");
                }
            });
        }else{
            sendDataToElk(elk, dm, activation, getPrefsPublicKey(appContext));
        }
    }

    /**
     * Set activation log
     * @param appContext app context
     * @param configured set activation result
     */
    public void setActivationLog(Context appContext, int configured){
        SharedPreferences activaLog = appContext.getSharedPreferences("log", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activaLog.edit();

        editor.putInt("lActivation", configured);
        editor.apply();
    }

    /**
     * Get activation log
     * @param appContext app context
     * @return activation int value
     */
    public int getActivationLog(Context appContext){
        SharedPreferences activaLog = appContext.getSharedPreferences("log", Context.MODE_PRIVATE);
        int activatedLog = activaLog.getInt("lActivation", -1);
        if (-1 == activatedLog){
            activatedLog = 0;
        }
        return activatedLog;
    }

    /**
     * Set log mode configured
     * @param appContext app context
     * @param mode log mode
     */
    public void setLogMode(Context appContext, String mode){
        SharedPreferences logMode = appContext.getSharedPreferences("logMode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = logMode.edit();

        editor.putString("lMode", mode);
        editor.apply();
    }

    /**
     * Get log mode configured
     * @param appContext app context
     * @return log mode
     */
    private String getLogMode(Context appContext){
        SharedPreferences logMode = appContext.getSharedPreferences("logMode", Context.MODE_PRIVATE);
        String mode = logMode.getString("lMode", "EMPTY");
        if(mode.contains("EMPTY")){

        }
        return mode;
    }

    /**
     * Set public key from server for encrypt data
     * @param appContext app context
     * @param pk public key
     */
    public void setPrefsPublicKey(Context appContext, String pk){
        SharedPreferences prefsPublicKey = appContext.getSharedPreferences("publicKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsPublicKey.edit();

        editor.putString("keyValue", pk);
        editor.apply();
    }

    //LOGGING

    /**
     * Get public key from sharedPreferences
     * @param appContext app context
     * @return public key string
     */
    private String getPrefsPublicKey(Context appContext){
        SharedPreferences prefsPublicKey = appContext.getSharedPreferences("publicKey", Context.MODE_PRIVATE);
        return prefsPublicKey.getString("keyValue", "");
    }

    /**
     * Get Public key from server for encrypt data for current entidad
     */
    private void getPublicKey(Elk elk, final Context appContext, final LogKeyCallback callback) {
        Call<KeyResultResponse> logCallGetKey = loggerService.getKey(elk.getentidad());

        logCallGetKey.enqueue(new Callback<KeyResultResponse>() {
            @Override
            public void onResponse(Call<KeyResultResponse> call, Response<KeyResultResponse> response) {
                if (response.isSuccessful()) {
                    String pk = response.body().getPublicKey();
                    setPrefsPublicKey(appContext, pk);
                    callback.onKeyReceived(pk);
                } 
            }

            @Override
            public void onFailure(Call<KeyResultResponse> call, Throwable t) {
                Log.w("onError", "Error getting public key");
                callback.onError();
            }
        });
    }

    /**
     * Create and send data to ELK server
     * @param elk ELK object
     * @param typeLog log mode
     * @param activation activation configured
     * @param pk public key
     */
    private void sendDataToElk (Elk elk, String typeLog, int activation, String pk) throws JsonProcessingException {
        String codeNotSplit = elk.getentidad();
        String code = codeNotSplit.substring(0, 4);
        elk.setentidad(code);

        ObjectMapper mapper = new ObjectMapper();
        String jsonString = mapper.writeValueAsString(elk);
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObject body = null;
        try {
            body = new JsonObject();
            SecretKey aesKey = AesKeyGenerator.generateAesKey();
            String dataEncrypted;
            String keyEncrypted;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dataEncrypted = java.util.Base64.getEncoder().encodeToString(CipherUtils.encryptAes(aesKey, jsonString));
                body.addProperty("encryptedData", dataEncrypted);
                byte[] ekey = CipherUtils.encryptKeyWithRsa(aesKey, pk);
                String keyEncryptedWithRsa = java.util.Base64.getEncoder().encodeToString(CipherUtils.encryptKeyWithRsa(aesKey, pk));
                keyEncrypted = java.util.Base64.getEncoder().encodeToString(ekey);
            }else{
                dataEncrypted = android.util.Base64.encodeToString(CipherUtils.encryptAes(aesKey, jsonString), android.util.Base64.DEFAULT);
                body.addProperty("encryptedData", dataEncrypted);
                byte[] ekey = CipherUtils.encryptKeyWithRsa(aesKey, pk);
                String keyEncryptedWithRsa = android.util.Base64.encodeToString(CipherUtils.encryptKeyWithRsa(aesKey, pk), android.util.Base64.DEFAULT);
                keyEncrypted = android.util.Base64.encodeToString(ekey, android.util.Base64.DEFAULT);
            }
            body.addProperty("encryptedKey", keyEncrypted);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(activation == 1 || typeLog.contains("_DEFAULT")){
            elk.setentidad(codeNotSplit);
            this.setElk(elk, body);
        }
    }

    /**
     * Send Elk object to a ELK server.
     * @param elk Object
     */
    private void setElk(Elk elk, final JsonObject body) {
        Call<KeyResultEntity> logCall = loggerService.sendLog(elk.getentidad(), body);
        logCall.enqueue(new Callback<KeyResultEntity>() {
            @Override
            public void onFailure(Call<KeyResultEntity> call, Throwable t) {
                Log.w("Error","Error sending log, retrying...");
                attempt++;

                if (attempt == 2){
                    new Handler(Looper.getMainLooper()).postDelayed(() -> setElk(elk, body), 2000);
                } else if (attempt == 3){
                    new Handler(Looper.getMainLooper()).postDelayed(() -> setElk(elk, body), 120000);
                }else if(attempt >= 4){
                    //No seguir reintentando
                    attempt = 1;
                }
            }

            @Override
            public void onResponse(Call<KeyResultEntity> call, Response<KeyResultEntity> response) {
                if (response.isSuccessful()) {
                    String result  = response.body().getResult();
                    String pk = response.body().getPublicKey();
                }
            }
        });
    }
}
