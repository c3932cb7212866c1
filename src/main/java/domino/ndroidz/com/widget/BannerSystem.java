/*
 * Shows a promotional banner dialog whose content is fetched over HTTP, gated by a status and a
 * launch counter kept in SharedPreferences. The constructor reads the Manager status: when it is
 * STATUS_LATER it builds a feed URL from the app id and screen size and starts a Downloader,
 * otherwise it only advances the counter. The first Downloader fetches XML on a background thread
 * and SaxFeedParser fills the shared Banner from it. A second Downloader then fetches the image,
 * after which showImageDialog displays it. The dialog's buttons write a new status back through
 * Manager, which decides whether the next construction downloads again.
 */
package domino.ndroidz.com.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import domino.ndroidz.com.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Only the download path creates banner, so the Downloader callbacks and the dialog buttons only
 * run once it exists.
 */
public class BannerSystem {
    public static final int DOWNLOAD_XML = 0;
    public static final int DOWNLOAD_IMG = 1;
    public static final int APP_ID = 5;
    public static final String URL = "http://ads.example/ads/index.php";
    private Manager manager;
    /**
     * Static, so every instance shares one dialog and onStop dismisses whichever dialog was
     * created last.
     */
    private static AlertDialog alertDialog;
    private Activity activity;
    private Banner banner;



    public BannerSystem(Activity activity) {
        this.activity = activity;
        manager = new Manager();

        // Manager falls back to STATUS_LATER when nothing is stored, so the very first run goes
        // down the download path.
        int status = manager.getStatus();

        if (status == Manager.STATUS_LATER) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            // For example, a 480x800 display yields URL followed by ?id=5&screen=480x800.
            String feedUrl = URL + "?id=" + APP_ID + "&screen="+width+"x"+height;

            banner = new Banner();

            Request request = new Request(feedUrl, DOWNLOAD_XML);
            new Downloader().execute(request);
        } else {
            int count = manager.getGameCounter();
            // STATUS_BOUGHT and STATUS_NEVER both land here. Starting from 0, ten constructions
            // raise the counter to 10, and the eleventh sees 10 > 9, switches back to STATUS_LATER
            // and resets the counter, so the one after that downloads again.
            if (count > 9) {
                manager.setStatus(Manager.STATUS_LATER);
                manager.setGameCounter(0);
            } else {
                manager.setGameCounter(count + 1);
            }
        }
    }



    /**
     * Dismisses the shared dialog only if it exists and is showing; it does nothing when no banner
     * was ever shown.
     */
    public void onStop() {
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }




    public void showImageDialog(Bitmap bmp, String text) {
        // The literal string "null", in any letter case, counts as missing text, so a bad feed or
        // an undecodable image produces only a warning log and no dialog.
        if (bmp != null && text != null && !text.equalsIgnoreCase("null")) {
            // Inflate layout from XML:
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View layout = inflater.inflate(R.layout.banner_dialog, (ViewGroup) activity.findViewById( R.id.banner_root));

            // Get references to the child views:
            ImageView image = (ImageView) layout.findViewById(R.id.banner_iv);
            TextView textView = (TextView) layout.findViewById(R.id.banner_tv);

            Button buyBtn = (Button)layout.findViewById(R.id.banner_btn_buy);
            Button laterBtn = (Button)layout.findViewById(R.id.banner_btn_later);
            Button neverBtn = (Button)layout.findViewById(R.id.banner_btn_never);


            // Set the data:
            textView.setText(text);
            image.setImageBitmap(bmp);

            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores STATUS_BOUGHT before opening murl in a browser, so the following
                    // constructions count launches instead of downloading.
                    manager.setStatus(Manager.STATUS_BOUGHT);
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                    browseIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    browseIntent.setData(Uri.parse(banner.getMurl()));
                    activity.startActivity(browseIntent);
                    alertDialog.dismiss();
                }
            });
            laterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps STATUS_LATER, so the next construction fetches and shows the banner
                    // again.
                    manager.setStatus(Manager.STATUS_LATER);
                    alertDialog.dismiss();
                }
            });

            neverBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The constructor treats this like STATUS_BOUGHT, which means the counter
                    // still returns the status to STATUS_LATER after enough launches.
                    manager.setStatus(Manager.STATUS_NEVER);
                    alertDialog.dismiss();
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            alertDialog = builder.create();
            alertDialog.setView(layout);

            // The dialog is stored even when the activity is finishing, so onStop can still check
            // it; it just isn't shown.
            if (!activity.isFinishing()) {
                alertDialog.show();
            }
        } else {
            Log.w("bannerui", "bmp: " + bmp + " text: " + text );
        }

    }


    /**
     * Pairs a URL with DOWNLOAD_XML or DOWNLOAD_IMG, which tells Downloader how to treat the
     * fetched bytes.
     */
    public class Request {
        private String url;
        private int datatype;

        public Request(String url, int datatype) {
            this.url = url;
            this.datatype = datatype;
        }

        public String getUrl() {
            return url;
        }

        public int getDataType() {
            return datatype;
        }

        public String toString() {
            StringBuffer str = new StringBuffer();
            str.append("[Request] ").append("url: ").append(url).append(" datatype: ").append(datatype);
            return str.toString();
        }
    }

    /**
     * datatype starts at 0, which equals DOWNLOAD_XML, and image is only filled for DOWNLOAD_IMG
     * requests.
     */
    public class Result {
        private byte[] data;
        private int datatype;
        private Bitmap image;


        public void setData(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }

        public void setDataType(int datatype) {
            this.datatype = datatype;
        }

        public int getDataType() {
            return datatype;
        }

        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        public String toString() {
            StringBuffer str = new StringBuffer();
            str.append("[Result] datatype: ").append(datatype).append(" data: ").append(data).append(" image: ").append(image);
            return str.toString();
        }
    }

    /**
     * Each instance runs once, as AsyncTask requires, and keeps one Result. With several requests,
     * later data overwrites earlier data.
     */
    public class Downloader extends AsyncTask<Request, Integer, Result> {
        private Result result = new Result();

        @Override
        protected Result doInBackground(Request... requests) {

            for (Request request : requests) {
                byte[] data;
                try {
                    data = download(request.getUrl());
                } catch (Exception e) {
                    Log.e("bannerdev", "Error in doInBack: " + e.toString());
                    // Any failure discards the whole batch: returning null makes onPostExecute do
                    // nothing.
                    return null;
                }

                // download returns null for a non-200 response, which leaves result data unset, so
                // onPostExecute ignores it.
                if(data != null){
                    if (request.getDataType() == DOWNLOAD_XML) {
                        result.setData(data);
                        result.setDataType(DOWNLOAD_XML);
                    } else if (request.getDataType() == DOWNLOAD_IMG) {
                        if (result.getDataType() != DOWNLOAD_IMG) {
                            result.setDataType(DOWNLOAD_IMG);
                        }
                        result.setData(data);
                        // decodeByteArray returns null for bytes it cannot decode, which later
                        // makes showImageDialog only log.
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                        result.setImage(bmp);
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            // Runs on the UI thread, so it may touch banner and show the dialog.
            if(result != null && result.getData() != null){
                if (result.getDataType() == DOWNLOAD_XML) {
                    // The bytes are decoded with the platform default charset.
                    String xml = new String(result.getData());
                    SaxFeedParser parser = new SaxFeedParser(xml);
                    parser.parse();

                    // Parsing has set banner.url by now if the feed had a url tag; that address is
                    // the image fetched next.
                    Request request = new Request(banner.getUrl() , DOWNLOAD_IMG);
                    new Downloader().execute(request);

                } else if (result.getDataType() == DOWNLOAD_IMG) {
                    banner.setImage(result.getImage());
                    showImageDialog(banner.getImage(), banner.getText());

                }
            }
        }

        /**
         * Returns the whole response body for HTTP 200 and null for any other status. Connection
         * and read errors propagate to doInBackground.
         */
        public byte[] download(String url) throws Exception {
            HttpGet getRequest = new HttpGet(url);
            // connect timeout 3 sec, read timeout 5 sec
            int timeoutConnection = 3000;
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpClient client = new DefaultHttpClient(httpParameters);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                HttpResponse getResponse = client.execute(getRequest);

                if (getResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = getResponse.getEntity();
                    InputStream  inputStream = entity.getContent();
                    byte[] streamData = new byte[1024];
                    int count;
                    // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
                    while ((count = inputStream.read(streamData)) != -1) {
                        out.write(streamData, 0, count);
                    }

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    return out.toByteArray();
                } else {
                    Log.w("bannerdev", "No internet");
                    return null;
                }
            } finally {
                // releases the connection whatever the status, or when a read fails
                client.getConnectionManager().shutdown();
            }

        }
    }

    /**
     * Wraps one XML string; parse() writes the fields it finds straight into the enclosing banner.
     */
    public class SaxFeedParser {
        protected SaxFeedParser(String xml) {
            this.xml = xml;
        }

        private final String xml;

        public String getXml() {
            return xml;
        }

        private static final String LINK = "url";
        private static final String TEXT = "text";
        private static final String BUY_LINK = "murl";

        /**
         * Errors from parser creation or malformed XML are printed and swallowed, so banner keeps
         * whatever fields were set before the error.
         */
        public void parse() {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // the handler reads localName, which only a namespace-aware parser fills in
            factory.setNamespaceAware(true);
            try {
                SAXParser parser = factory.newSAXParser();
                XmlHandler handler = new XmlHandler();

                InputSource is = new InputSource(new StringReader(getXml()));
                parser.parse(is, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Accumulates character data and, at each closing tag, stores it in banner if the tag is
         * url, text or murl.
         */
        public class XmlHandler extends DefaultHandler{
            private StringBuilder builder;

            @Override
            public void startDocument() throws SAXException {
                // A fresh builder per document, so nothing carries over from an earlier parse.
                builder = new StringBuilder();
            }

            @Override
            public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
                super.startElement(uri, localName, name, attributes);
            }

            @Override
            public void endElement(String uri, String localName, String name) throws SAXException {
                // store the text of a known tag in the banner
                if (banner == null) {
                    return;
                }

               // Tag names compare case-insensitively, so URL and url both set the image address.
               // The stored text is everything received since the previous end tag.
               if (localName.equalsIgnoreCase(LINK)) {
                   banner.setUrl(builder.toString());
               } else if(localName.equalsIgnoreCase(TEXT)) {
                   banner.setText(builder.toString());
               } else if (localName.equalsIgnoreCase(BUY_LINK)) {
                    banner.setMurl(builder.toString());
               }

                // reset StringBuilder
                builder.setLength(0);
            }

            @Override
            public void characters(char[] ch, int start, int length) throws SAXException {
                // A parser may deliver one element's text in several chunks, so each chunk is
                // appended rather than assigned.
                builder.append(ch, start, length);
            }

            @Override
            public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
                // never load external entities
                return new InputSource(new StringReader(""));
            }
        }
    }

    /**
     * Reads and writes the status and launch counter in a private preferences file. Its keys carry
     * a "bannersystem" prefix to keep them apart from other entries.
     */
    public class Manager {
        public static final String PREFS = "bannersystem"+ "PREFS";
        private SharedPreferences gameSave;
        public static final String GAME_COUNTER = "bannersystem"+ "GAME_COUNTER";
        public static final String STATUS = "bannersystem"+ "STATUS";
        public static final int STATUS_BOUGHT = 0;
        public static final int STATUS_LATER = 1;
        public static final int STATUS_NEVER = 2;

        public Manager(){
            gameSave = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public void setGameCounter(int gameCounter) {
            // commit() writes synchronously, so the new value is stored before the next read.
            gameSave.edit().putInt(GAME_COUNTER, gameCounter).commit();
        }

        public  int getGameCounter(){
            return gameSave.getInt(GAME_COUNTER, 0);
        }

        public  void setStatus(int status){
            gameSave.edit().putInt(STATUS, status).commit();
        }
        public int getStatus(){
            return gameSave.getInt(STATUS, STATUS_LATER);
        }
    }

    /**
     * Holds the parsed feed: url is the image address, murl the page the buy button opens, and
     * text the dialog message.
     */
    public class Banner {

        private Bitmap image;
        private String url;
        private String murl;
        private String text;

        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String toString() {
            StringBuffer str = new StringBuffer();
            str.append("[Banner] ").append("url: ").append(url).append(" murl: ").append(murl).
                    append(" text: ").append(text).append(" image: ").append(image);
            return str.toString();
        }

        public String getMurl() {
            return murl;
        }

        public void setMurl(String murl) {
            this.murl = murl;
        }
    }
}
