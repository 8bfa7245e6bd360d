/*
 * Presents one recorded activity from one of several watch families: it shows the activity's
 * title, decides whether a map can be shown from the GPS rows stored for it, and builds a GPX 1.1
 * track file from those rows and uploads it to Strava. The view gets this presenter from the
 * constructor, then calls the setter that matches the device family. That setter stores the record
 * and sets the title, and for walk or ride modes it also sets the upload type. createStart reads
 * the token and deviceType from preferences and, through setShowMapView, reads the stored record.
 * So the matching setter has to run before createStart. getStravaToken swaps an auth code for a
 * token on a background thread; createXMLByDOM loads rows with getSportData, builds the DOM with
 * appendChild and appendTrackPoint, writes Constants.SDPATH plus fileName, then calls uploadGPX.
 */
package com.dradanor.osportplus.function.sportmode.common;

import android.content.res.Resources;
import android.util.Log;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.FileUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.sweetzpot.stravazpot.authenticaton.api.AuthenticationAPI;
import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;
import com.sweetzpot.stravazpot.authenticaton.model.LoginResult;
import com.sweetzpot.stravazpot.common.api.AuthenticationConfig;
import com.sweetzpot.stravazpot.common.api.StravaConfig;
import com.sweetzpot.stravazpot.upload.api.UploadAPI;
import com.sweetzpot.stravazpot.upload.model.DataType;
import com.sweetzpot.stravazpot.upload.model.UploadActivityType;
import com.sweetzpot.stravazpot.upload.model.UploadStatus;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.bean.AlphaSportHR;
import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.SportDelta;
import data.greendao.bean.SportGPS;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.dao.AlphaSportGPSDao;
import data.greendao.dao.AlphaSportHRDao;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BleGPSDao;
import data.greendao.dao.BleGPSSportDao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.SportDeltaDao;
import data.greendao.dao.SportGPSDao;
import data.greendao.dao.WdbSportGPSDao;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SportModePresenter implements SportModeContract.Presenter{
    private static final String TAG = "SportModePresenter";
    private SportModeContract.View sportModeView;
    private PreferencesHelper preferencesHelper = null;
    /**
     * Read from preferences in createStart and compared with the Constants.DEVICE_TYPE_* values;
     * it picks which stored record and which lists every later step uses.
     */
    private int deviceType = 0;
    private Sport mSport;
    private AlphaSport mAlphaSport;
    private BleGPSSport mBleSport;
    private WdbSport mWdbSport;
    private Sport2503 mSport2503;
    /**
     * Activity type sent with the upload. The title helpers set it only for walk and ride modes,
     * and uploadGPX sets it for the watch family. Nothing resets it, so it keeps the last value
     * assigned; uploadGPX falls back to RUN while it is null.
     */
    private UploadActivityType type;
    private final int CLIENT_ID = Integer.valueOf(UIUtils.getString(R.string.strava_client_id));

    private final String CLIENT_SECRET = UIUtils.getString(R.string.strava_client_secret);
    /**
     * Auth code handed to getStravaToken and read from this field by the background thread it
     * starts.
     */
    private String code = "";
    /**
     * Written on the token thread and read by uploadGPX on the caller's thread; volatile makes the
     * new token visible there. createStart replaces the empty start value with the stored token.
     */
    private volatile String stravaToken = "";
    /**
     * Start time set by getSportData, with the space changed to T; used as the GPX metadata time
     * and as the upload's name.
     */
    private String sportTime = "";
    /**
     * Name relative to Constants.SDPATH, set by getSportData; createXMLByDOM writes this file and
     * uploadGPX reads the same path.
     */
    private String fileName = "";
    /**
     * Raw lists, each filled by getSportData for one device family and read by appendChild, which
     * casts the rows to that family's bean. listGPS and listDelta are for the watch; bleListGps
     * holds BleGPSSport rows, bleGps BleGPS points and bleListHr BLEHeartRate rows.
     */
    private List listGPS = null;
    private List listDelta = null;
    private List alphaListGps = null;
    private List alphaListHr = null;
    private List wdbListGps = null;
    private List wdbListHr = null;
    private List bleListGps = null;
    private List bleListHr = null;
    private List bleGps = null;
    /**
     * Starts true; setShowMapView clears it when no GPS data is found, and getMapState returns it.
     */
    private boolean isShowMap = true;

    /**
     * Indexed by Sport.getMode() in setSport: 0 walking, 1 running, 2 biking, 3 hiking, 4 indoor
     * run, 5 trail run. Any other mode throws ArrayIndexOutOfBoundsException there.
     */
    public int [] sportModeStringID = {
            R.string.activity_walking,
            R.string.activity_running,
            R.string.activity_biking,
            R.string.activity_hiking,
            R.string.activity_run_indoor,
            R.string.activity_trail_run,
    };


    /**
     * Registers itself with the view at once. Nothing is loaded until createStart.
     */
    public SportModePresenter(SportModeContract.View sportModeView) {
        this.sportModeView = sportModeView;
        sportModeView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // The token and deviceType must be read before setShowMapView, which branches on
        // deviceType and may replace the default true map state.
        preferencesHelper = PreferencesHelper.getInstance();
        stravaToken = preferencesHelper.getStravaToken();
        deviceType = preferencesHelper.getDeviceType();
        setShowMapView();
    }

    /**
     * Maps an Alpha mode code to a title. Mode 4 and unknown codes give an empty title. Only modes
     * 3 (WALK) and 5 (RIDE) set type; for example, mode 2 shows running and leaves type unchanged.
     */
    private String getAlphaStringTitle(int mode){
        String sportType = "";
        switch(mode){
            case 1:
                sportType = UIUtils.getString(R.string.activity_run_indoor);
                break;
            case 2:
                sportType = UIUtils.getString(R.string.activity_running);
                break;
            case 3:
                type = UploadActivityType.WALK;
                sportType = UIUtils.getString(R.string.activity_walking);
                break;
            case 4:
                sportType = "";
                break;
            case 5:
                type = UploadActivityType.RIDE;
                sportType = UIUtils.getString(R.string.activity_biking);
                break;
            case 6:
                sportType = UIUtils.getString(R.string.activity_hiking);
                break;
        }

        return sportType;
    }
    /**
     * Maps WDB mode codes 0, 1, 2, 8, 10 and 18 to titles; unknown codes give an empty string.
     * Only 0 sets WALK and only 2 sets RIDE.
     */
    private String getWdbStringTitle(int mode){
        String sportType = "";
        switch(mode){
            case 0:
                type = UploadActivityType.WALK;
                sportType = UIUtils.getString(R.string.activity_walking);
                break;
            case 1:
                sportType = UIUtils.getString(R.string.activity_running);
                break;
            case 2:
                type = UploadActivityType.RIDE;
                sportType = UIUtils.getString(R.string.activity_biking);
                break;
            case 8:
                sportType = UIUtils.getString(R.string.activity_hiking);
                break;
            case 10:
                sportType = UIUtils.getString(R.string.activity_swimming);
                break;
            case 18:
                sportType = UIUtils.getString(R.string.activity_run_indoor);
                break;
        }

        return sportType;
    }
    /**
     * Maps BLE mode codes to titles. Here biking is 11, not 3, and 3 is the indoor run. Only 1
     * sets WALK and only 11 sets RIDE; unknown codes give an empty title.
     */
    private String getBleStringTitle(int mode){
        String sportType = "";
        switch(mode){
            case 1:
                type = UploadActivityType.WALK;
                sportType = UIUtils.getString(R.string.activity_walking);
                break;
            case 2:
                sportType = UIUtils.getString(R.string.activity_running);
                break;
            case 11:
                type = UploadActivityType.RIDE;
                sportType = UIUtils.getString(R.string.activity_biking);
                break;
            case 4:
                sportType = UIUtils.getString(R.string.activity_hiking);
                break;
            case 5:
                sportType = UIUtils.getString(R.string.activity_trail_run);
                break;
            case 3:
                sportType = UIUtils.getString(R.string.activity_run_indoor);
                break;
        }

        return sportType;
    }

    /**
     * The 2503's sport types as its sync stores them and Activity2503Adapter lists them: 0 walking,
     * 1 running, 2 biking, 3 hiking, 4 indoor run, 5 trail run.
     */
    private String get2503StringTitle(int mode){
        // Unknown codes give an empty title. Only 0 (WALK) and 2 (RIDE) set type; the other modes
        // leave it for uploadGPX's RUN fallback or an earlier value.
        String sportType = "";
        switch(mode){
            case 0:
                type = UploadActivityType.WALK;
                sportType = UIUtils.getString(R.string.activity_walking);
                break;
            case 1:
                sportType = UIUtils.getString(R.string.activity_running);
                break;
            case 2:
                type = UploadActivityType.RIDE;
                sportType = UIUtils.getString(R.string.activity_biking);
                break;
            case 3:
                sportType = UIUtils.getString(R.string.activity_hiking);
                break;
            case 5:
                sportType = UIUtils.getString(R.string.activity_trail_run);
                break;
            case 4:
                sportType = UIUtils.getString(R.string.activity_run_indoor);
                break;
        }

        return sportType;
    }

    @Override
    public void resumeStart() {
    }

    /**
     * Clears isShowMap unless GPS data exists for the stored record. The watch matches gpsIndex.
     * Alpha and WDB take rows whose Date falls between the record's start and end, inclusive as in
     * SQL BETWEEN. The BLE family matches GpsIndex to the record's dateTime string, and the 2503
     * checks its own track text. A deviceType matching none of these leaves list null and clears
     * the flag.
     */
    private void setShowMapView() {
        List list = null;
        if (deviceType == Constants.DEVICE_TYPE_WATCH) {
            Query<SportGPS> gpsQuery = DBHelper.getInstance(UIUtils.getContext())
                    .getSportGPSDao().queryBuilder()
                    .where(SportGPSDao.Properties.GpsIndex.eq(mSport.getGpsIndex()))
                    .build();
            list = gpsQuery.list();
        }else if(deviceType == Constants.DEVICE_TYPE_ALPHA){
            Date startDate = mAlphaSport.getStartTime();
            Date endDate = mAlphaSport.getEndTime();
            Query<AlphaSportGPS> gpsQuery = DBHelper.getInstance(UIUtils.getContext())
                    .getAlphaSportGPSDao().queryBuilder()
                    .where(AlphaSportGPSDao.Properties.Date.between(startDate, endDate))
                    .build();
            list = gpsQuery.list();
        }else if(deviceType == Constants.DEVICE_TYPE_FUNDO){
            // A BLE device without GPS support hides the map before mBleSport is read, so this
            // path works even when no record has been stored.
            if (!preferencesHelper.isBleDeviceSupportGPS()) {
                isShowMap = false;
                return;
            }
            String startDate = mBleSport.getDateTime();
            Query<BleGPS> gpsQuery = DBHelper.getInstance(UIUtils.getContext())
                    .getBleGPSDao().queryBuilder()
                    .where(BleGPSDao.Properties.GpsIndex.eq(startDate))
                    .build();
            list = gpsQuery.list();
        }else if(deviceType == Constants.DEVICE_TYPE_WDB){
            Date startDate = mWdbSport.getStartTime();
            Date endDate = mWdbSport.getEndTime();
            Query<WdbSportGPS> gpsQuery = DBHelper.getInstance(UIUtils.getContext())
                    .getwdbGpsSport().queryBuilder()
                    .where(WdbSportGPSDao.Properties.Date.between(startDate, endDate))
                    .build();
            list = gpsQuery.list();
        }else if(deviceType == Constants.DEVICE_TYPE_2503){
            // Fetches the stored row equal to the record on mid, sport type, start time and
            // duration, at most one, so the check below uses the database copy of the track.
            Query<Sport2503> gpsQuery = DBHelper.getInstance(UIUtils.getContext())
                    .getSport2503Dao()
                    .queryBuilder()
                    .where(Sport2503Dao.Properties.Mid.eq(mSport2503.getMid()))
                    .where(Sport2503Dao.Properties.SportType.eq(mSport2503.getSportType()))
                    .where(Sport2503Dao.Properties.StartTime.eq(mSport2503.getStartTime()))
                    .where(Sport2503Dao.Properties.Time.eq(mSport2503.getTime()))
                    .limit(1)
                    .build();
            list = gpsQuery.list();
            if(list!= null && list.size()>0) {
                // This local shadows the field; the field keeps the object given to set2503Sport.
                Sport2503 mSport2503 = (Sport2503) list.get(0);
                String TragjectoryArray = mSport2503.getTragjectoryArray();
                // A non-empty track shows the map at once. An empty or missing one sets list to
                // null below, so the shared check clears the flag.
                if(TragjectoryArray != null && !TragjectoryArray.isEmpty()){
                    isShowMap = true;
                    return;
                }
            }
            list = null;
        }
        // The empty branch keeps isShowMap as it was, true unless set earlier.
        if (list != null && list.size() > 0) {
        } else {
            isShowMap = false;
        }
    }

    @Override
    public void getStravaToken(String cod) {
        // Stored in the field before the thread starts, because the Runnable reads code from the
        // field.
        code = cod;
        // The exchange runs off the calling thread, so this method returns before the token
        // exists. uploadGPX uses whatever stravaToken holds when it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                AuthenticationConfig config = AuthenticationConfig.create()
                        .build();
                AuthenticationAPI api = new AuthenticationAPI(config);
                Resources res = UIUtils.getContext().getResources();
                // The client id resource is parsed with Integer.valueOf; a NumberFormatException
                // is a RuntimeException, so the catch below logs it too.
                LoginResult result = api.getTokenForApp(
                        AppCredentials.with(Integer.valueOf(res.getString(R.string.strava_client_id)), res.getString(R.string.strava_client_secret))
                )
                        .withCode(code)
                        .execute();
                // Kept in the volatile field for this presenter and saved in preferences, so a
                // later createStart loads it.
                stravaToken = result.getToken()
                        .toString();
                preferencesHelper.setStravaToken(stravaToken);
                } catch (RuntimeException e) {
                    Log.e(TAG, "getStravaToken: " + e.toString());
                }
            }
        }).start();
    }

    @Override
    public void uploadGPX() {
        // Builds the client from the current token. execute runs the upload on the calling thread;
        // createXMLByDOM calls this method only after the file has been written and closed.
        StravaConfig confi = StravaConfig.withToken(stravaToken)
                .build();

        UploadAPI uploadAPI = new UploadAPI(confi);
        // Same path createXMLByDOM wrote to, built from SDPATH and the fileName set by
        // getSportData.
        File file = new File(Constants.SDPATH + fileName);
        // The watch family takes its type from the mode here: 0 WALK, 1, 4 and 5 RUN, 2 RIDE, 3
        // HIKE, 6 SWIM. Other families keep whatever their title helper left in type.
        if (deviceType == Constants.DEVICE_TYPE_WATCH) {
            switch (mSport.getMode()) {
                case 0:
                    type = UploadActivityType.WALK;
                    break;
                case 1:
                    type = UploadActivityType.RUN;
                    break;
                case 2:
                    type = UploadActivityType.RIDE;
                    break;
                case 3:
                    type = UploadActivityType.HIKE;
                    break;
                case 4:
                    type = UploadActivityType.RUN;
                    break;
                case 5:
                    type = UploadActivityType.RUN;
                    break;
                case 6:
                    type = UploadActivityType.SWIM;
                    break;
            }
        }
        // For example, a WDB running record (mode 1) never sets type, so it is uploaded as RUN
        // unless an earlier call left WALK or RIDE.
        if (type == null){
            type = UploadActivityType.RUN;
        }
        // Sends the file as GPX, named with sportTime. The description, flags and external id are
        // fixed values.
        UploadStatus uploadStatus = uploadAPI.uploadFile(file)
                .withDataType(DataType.GPX)
                .withActivityType(type)
                .withName(sportTime)
                .withDescription("No")
                .isPrivate(false)
                .hasTrainer(false)
                .isCommute(false)
                .withExternalID("12345")
                .execute();
        try {
            // Success is judged only by a non-null status.
            if (uploadStatus != null) {
                sportModeView.toastMessage(R.string.sport_strava_share_succeed);
            } else {
                sportModeView.toastMessage(R.string.sport_strava_share_fail);
            }
        }catch (NullPointerException e){

        }
    }

    @Override
    public void createXMLByDOM() {
        // Must run first: it sets fileName and sportTime and fills the lists that the gate below
        // and appendChild read.
        getSportData();
        // No file is written or uploaded when the selected sport has no GPS rows (for the 2503, no
        // track in its record). Any deviceType other than 0, 2, 4 and 5 is gated on bleListGps,
        // which holds BleGPSSport rows, while the BLE track points come from bleGps.
        boolean run = false;
        if(deviceType == Constants.DEVICE_TYPE_WATCH) {
            if (listGPS != null && listGPS.size() > 0){
                run = true;
            }
        }else if(deviceType == Constants.DEVICE_TYPE_ALPHA){
            if (alphaListGps != null && alphaListGps.size() > 0){
                run = true;
            }
        }else if(deviceType == Constants.DEVICE_TYPE_WDB){
            if (wdbListGps != null && wdbListGps.size() > 0){
                run = true;
            }
        }else if(deviceType == Constants.DEVICE_TYPE_2503){
            // The 2503 reads the track text of the record stored by set2503Sport, not a list.
            if (mSport2503.getTragjectoryArray() != null && !mSport2503.getTragjectoryArray().isEmpty()){
                run = true;
            }
        }else {
            if (bleListGps != null && bleListGps.size() > 0){
                run = true;
            }
        }
        if (run) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.newDocument();
                // Namespace declarations are set as plain attributes, and the child names carry
                // the gpxtpx prefix literally; the document is built with createElement, and the
                // serializer writes these names as given.
                Element gpx = document.createElement("gpx");
                gpx.setAttribute("creator", "StravaGPX");
                gpx.setAttribute("version", "1.1");
                gpx.setAttribute("xmlns", "http://www.topografix.com/GPX/1/1");
                gpx.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                gpx.setAttribute("xmlns:gpxtpx", "http://www.garmin.com/xmlschemas/TrackPointExtension/v1");
                gpx.setAttribute("xmlns:gpxx", "http://www.garmin.com/xmlschemas/GpxExtensions/v3");
                gpx.setAttribute("xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd http://www.garmin.com/xmlschemas/TrackPointExtension/v1 http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd http://www.garmin.com/xmlschemas/TrackPointExtension/v1 http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd");

                // Metadata holds only the activity's start time.
                Element metadata = document.createElement("metadata");
                Element trk = document.createElement("trk");
                Element time = document.createElement("time");
                time.setTextContent(sportTime);
                metadata.appendChild(time);

                // One trk with a single trkseg. appendChild fills the segment before it is
                // attached, in list order.
                Element trkseg = document.createElement("trkseg");
                appendChild(document, trkseg);
                trk.appendChild(trkseg);

                gpx.appendChild(metadata);
                gpx.appendChild(trk);
                document.appendChild(gpx);


                TransformerFactory tff = TransformerFactory.newInstance();
                Transformer tf = tff.newTransformer();
                // Indented UTF-8 output, matching the encoding the XML declaration will state.
                tf.setOutputProperty(OutputKeys.INDENT, "yes");
                tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                // Creates the file under SDPATH if needed. FileOutputStream replaces any earlier
                // contents, so a second share overwrites the same file.
                if (!FileUtils.isFileExist(Constants.SDPATH + fileName)) {
                    Log.d(TAG, "createXMLByDOM: 文件不存在 创建");
                    FileUtils.createFile(Constants.SDPATH, fileName);
                }
                File destFile = new File(Constants.SDPATH, fileName);
                FileOutputStream out = new FileOutputStream(destFile);
                // The finally block closes the stream even when transform throws; the
                // TransformerException catch below then reports the failure.
                try {
                    tf.transform(new DOMSource(document), new StreamResult(out));
                } finally {
                    out.close();
                }
                // Runs only after the file is complete and closed, so the upload reads the whole
                // track.
                uploadGPX();


            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                Log.d(TAG, "createXMLByDOM:   "+e.toString());
                sportModeView.toastMessage(R.string.sport_strava_share_fail);
            } catch (TransformerConfigurationException e) {
                e.printStackTrace();
                sportModeView.toastMessage(R.string.sport_strava_share_fail);
            } catch (TransformerException e) {
                e.printStackTrace();
                sportModeView.toastMessage(R.string.sport_strava_share_fail);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                sportModeView.toastMessage(R.string.sport_strava_share_fail);
            } catch (IOException e) {
                e.printStackTrace();
                sportModeView.toastMessage(R.string.sport_strava_share_fail);
            }
        }
    }

    /**
     * Adds one trkpt per GPS row for device types 0, 1, 2 and 4, and per track point of the 2503's
     * record (5), through appendTrackPoint; other types add no points.
     */
    private void appendChild(Document document, Element trkseg) {
        switch (deviceType){
            case Constants.DEVICE_TYPE_WATCH:
                // For each GPS row, a linear search of the delta rows finds the first one with the
                // same date; break Loop stops at that match.
                for (int j = 0; j < listGPS.size(); j++) {
                    SportGPS mGPS = (SportGPS) listGPS.get(j);
                    String altitude = "";
                    String tempGPS = "0";
                    String hrGPS = "0";
                    String cadGPS = "0";
                    String timeGPS = "";
                    Loop:
                    for (int i = 0; i < listDelta.size(); i++) {
                        SportDelta mDelta = (SportDelta) listDelta.get(i);
                        if (mDelta.getDate().equals(mGPS.getDate())) {
                            altitude = mDelta.getAltitude() + "";
                            // The delta's timestamp is formatted by conventDate, given a Z, and
                            // its space becomes T. A GPS row with no matching delta keeps timeGPS
                            // empty and is skipped below.
                            timeGPS = DateTools.conventDate(mDelta.getDeltaTimestamp() + "") + "Z";
                            timeGPS = timeGPS.replaceAll(" ", "T");
                            hrGPS = mDelta.getHeartRate() + "";
                            // In pace mode the delta's pace goes into cad, clamped: 0 or anything
                            // above 5000 becomes 5000, so 6000 becomes 5000 and 300 stays 300. In
                            // other modes cad stays 0.
                            if (Utils.isPaceMode(mSport.getMode())) {
                                int pace = mDelta.getDeltaPace();
                                if (pace == 0 || pace > 5000) {
                                    pace = 5000;
                                }
                                int minutes = pace / 60;
                                int seconds = pace % 60;
                                String temp;
                                if (seconds < 10) {
                                    temp = "0" + seconds;
                                } else {
                                    temp = "" + seconds;
                                }
                                cadGPS = pace + "";
                            }
                            break Loop;
                        }
                    }

                    // Only GPS rows with a matching delta become points, so the track can hold
                    // fewer points than listGPS.
                    if (!timeGPS.equals("")) {
                        appendTrackPoint(document, trkseg, "" + mGPS.getLatitude(), "" + mGPS.getLongitude(),
                                altitude, timeGPS, tempGPS, hrGPS, cadGPS);
                    }
                }
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                for (int j = 0; j < bleGps.size(); j++) {
                    BleGPS mGPS = (BleGPS) bleGps.get(j);
                    String altitude = mGPS.getHeight() + "";
                    String tempGPS = "0";
                    String hrGPS = "0";
                    String cadGPS = "0";
                    // The point's local time written in UTC. timeGPS always ends in Z here, so the
                    // empty check below always passes and every BLE GPS row becomes a point.
                    String timeGPS = DateTools.Local2UTC(mGPS.getDateTime()) + "Z";
                    timeGPS = timeGPS.replaceAll(" ", "T");
                    // The loop does not stop at a match, so the last heart rate row of the same
                    // minute wins (history rows are stamped "yyyy-MM-dd H:m"). Without a match, hr
                    // stays 0.
                    for (int i = 0; i < bleListHr.size(); i++) {
                        BLEHeartRate mDelta = (BLEHeartRate) bleListHr.get(i);
                        if (DateTools.str2Date(mGPS.getDateTime(), "yyyy-MM-dd H:m")
                                .equals(DateTools.str2Date(mDelta.getDateTime(), "yyyy-MM-dd H:m"))) {
                            hrGPS = mDelta.getHeartRate() + "";
                        }
                    }

                    if (!timeGPS.equals("")) {
                        // bleListGps holds the rows whose dateTime equals the sport's, so only a
                        // point stamped with that same dateTime takes avgPace as cad. The last
                        // match wins, and other points keep 0.
                        for (int i = 0; i < bleListGps.size(); i++) {
                            BleGPSSport mGPSSport = (BleGPSSport) bleListGps.get(i);
                            if (mGPSSport.getDateTime().equals(mGPS.getDateTime())) {
                                cadGPS = mGPSSport.getAvgPace() + "";
                            }
                        }
                        appendTrackPoint(document, trkseg, "" + mGPS.getLat(), "" + mGPS.getLon(), altitude,
                                timeGPS, tempGPS, hrGPS, cadGPS);
                    }
                }
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                // Each Alpha point takes altitude from height and cad from speed, and atemp stays
                // 0.
                for (int j = 0; j < alphaListGps.size(); j++) {
                    AlphaSportGPS mGPS = (AlphaSportGPS) alphaListGps.get(j);
                    String altitude = mGPS.getHeight() + "";
                    String tempGPS = "0";
                    String hrGPS = "0";
                    String cadGPS = "";
                    String timeGPS = DateTools.conventDate(mGPS.getDate()
                            .getTime() + "") + "Z";
                    timeGPS = timeGPS.replaceAll(" ", "T");
                    // The last heart rate row that isSameDate matches with the point's date wins.
                    // Without a match, hr stays 0.
                    for (int i = 0; i < alphaListHr.size(); i++) {
                        AlphaSportHR mDelta = (AlphaSportHR) alphaListHr.get(i);
                        if (DateTools.isSameDate(mGPS.getDate(), mDelta.getDate())) {
                            hrGPS = mDelta.getHeartRate() + "";
                        }
                    }

                    cadGPS = mGPS.getSpeed()+"";

                    // timeGPS always ends in Z here, so this check always passes and every Alpha
                    // GPS row becomes a point.
                    if (!timeGPS.equals("")) {
                        appendTrackPoint(document, trkseg, "" + mGPS.getLat(), "" + mGPS.getLon(), altitude,
                                timeGPS, tempGPS, hrGPS, cadGPS);
                    }
                }
                break;
            case Constants.DEVICE_TYPE_WDB:
                // WDB rows carry their own heart rate, so no second list is searched. Every row
                // becomes a point, with cad 0.
                for (int j = 0; j < wdbListGps.size(); j++) {
                    WdbSportGPS mGPS = (WdbSportGPS) wdbListGps.get(j);
                    String altitude = mGPS.getHeight() + "";
                    String tempGPS = "0";
                    String hrGPS = mGPS.getHeartrate() + "";
                    String cadGPS = "0";
                    String timeGPS = DateTools.conventDate(mGPS.getDate()
                            .getTime() + "") + "Z";
                    timeGPS = timeGPS.replaceAll(" ", "T");

                    appendTrackPoint(document, trkseg, "" + mGPS.getLat(), "" + mGPS.getLon(), altitude,
                            timeGPS, tempGPS, hrGPS, cadGPS);
                }
                break;
            case Constants.DEVICE_TYPE_2503:
                // The record's track is "latitude|longitude:" a point, a minute apart from the
                // start, and its heart rate, cadence and altitude series hold a value a point.
                String[] track2503 = mSport2503.getTragjectoryArray().split("[:]");
                String[] heart2503 = mSport2503.getHeartArray().split("[:]");
                String[] cadence2503 = mSport2503.getFrenquencyArray().split("[:]");
                String[] altitude2503 = mSport2503.getAltitudeArray().split("[:]");
                // The start time is parsed from the record's date and time of day. Point j is
                // stamped j minutes after it; for example, j = 3 gives start + 180000 ms.
                long start2503 = DateTools.strToDate(mSport2503.getDate() + " " + mSport2503.getDatetime()).getTime();
                for (int j = 0; j < track2503.length; j++) {
                    // Each entry splits into latitude and longitude. The heart, cadence and
                    // altitude series are read at the same j, so each must have at least as many
                    // entries as the track, or the read throws ArrayIndexOutOfBoundsException.
                    String[] mGPS = track2503[j].split("[|]");
                    String timeGPS = DateTools.conventDate(start2503 + j * 60000L + "") + "Z";
                    timeGPS = timeGPS.replaceAll(" ", "T");

                    appendTrackPoint(document, trkseg, mGPS[0], mGPS[1], altitude2503[j],
                            timeGPS, "0", heart2503[j], cadence2503[j]);
                }
                break;
        }
    }

    /**
     * Appends one trkpt with its ele, time and TrackPointExtension; GPX requires ele, time,
     * extensions in that order, and the extension atemp, hr, cad.
     */
    private void appendTrackPoint(Document document, Element trkseg, String lat, String lon,
                                  String altitude, String timeGPS, String tempGPS, String hrGPS, String cadGPS) {
        // lat and lon are written as the caller formatted them, with no rounding or checks.
        Element trkpt = document.createElement("trkpt");
        trkpt.setAttribute("lat", lat);
        trkpt.setAttribute("lon", lon);

        Element ele = document.createElement("ele");
        ele.setTextContent(altitude);

        Element trkTime = document.createElement("time");
        trkTime.setTextContent(timeGPS);

        Element extensions = document.createElement("extensions");
        // The prefixed names match the xmlns:gpxtpx declaration on the root element.
        Element gpxtpx = document.createElement("gpxtpx:TrackPointExtension");

        Element atemp = document.createElement("gpxtpx:atemp");
        atemp.setTextContent(tempGPS);

        Element hr = document.createElement("gpxtpx:hr");
        hr.setTextContent(hrGPS);

        Element cad = document.createElement("gpxtpx:cad");
        cad.setTextContent(cadGPS);

        gpxtpx.appendChild(atemp);
        gpxtpx.appendChild(hr);
        gpxtpx.appendChild(cad);

        extensions.appendChild(gpxtpx);

        trkpt.appendChild(ele);
        trkpt.appendChild(trkTime);
        trkpt.appendChild(extensions);

        // Points are appended in call order, so the segment keeps the order of the source list.
        trkseg.appendChild(trkpt);
    }

    /**
     * Loads the rows for the current deviceType and sets sportTime and fileName. The 2503 (5) keeps
     * its points in its record; device types other than 0, 1, 2, 4 and 5 load nothing and leave the
     * lists as they were.
     */
    private void getSportData(){
        Query<SportGPS> gpsQuery;
        Query<SportDelta> deltaQuery;
        Query<AlphaSportGPS> alphaGpsQuery;
        Query<AlphaSportHR> alphaHrQuery;
        switch (deviceType){
            case Constants.DEVICE_TYPE_WATCH:
                // Watch: startTime goes through stampToDate with ":00" added as seconds, and the
                // space becomes T. fileName uses the raw startTime value instead.
                sportTime = DateTools.stampToDate(mSport.getStartTime() + "") + ":00";
                fileName = mSport.getStartTime() + ".gpx";
                sportTime = sportTime.replaceAll(" ", "T");
                // Same GPS query as setShowMapView, so the gate sees the rows the map decision was
                // based on.
                gpsQuery = DBHelper.getInstance(UIUtils.getContext())
                        .getSportGPSDao().queryBuilder()
                        .where(SportGPSDao.Properties.GpsIndex.eq(mSport.getGpsIndex())).build();
                listGPS = gpsQuery.list();

                // Delta rows are tied to the sport by deltaIndex and give appendChild each point's
                // time, altitude, heart rate and pace.
                deltaQuery = DBHelper.getInstance(UIUtils.getContext())
                        .getSportDeltaDao().queryBuilder()
                        .where(SportDeltaDao.Properties.DeltaIndex.eq(mSport.getDeltaIndex())).build();
                listDelta = deltaQuery.list();
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                // BleGPSSport is found by the sport's dateTime, GPS points by it as GpsIndex and
                // heart rate by the sport's day.
                sportTime = mBleSport.getDateTime();
                fileName = mBleSport.getDateTime() + ".gpx";
                sportTime = sportTime.replaceAll(" ", "T");
                Query<BleGPSSport> bleGpsSport = DBHelper.getInstance(UIUtils.getContext())
                        .getBleGPSSportDao().queryBuilder()
                        .where(BleGPSSportDao.Properties.DateTime.eq(mBleSport.getDateTime())).build();
                bleListGps = bleGpsSport.list();

                Query<BLEHeartRate> bleHR = DBHelper.getInstance(UIUtils.getContext())
                        .getBleHeartRateDao().queryBuilder()
                        .where(BLEHeartRateDao.Properties.Date.eq(mBleSport.getDateTime().split(" ")[0])).build();
                bleListHr = bleHR.list();

                Query<BleGPS> bleGPSQuery = DBHelper.getInstance(UIUtils.getContext())
                        .getBleGPSDao().queryBuilder()
                        .where(BleGPSDao.Properties.GpsIndex.eq(mBleSport.getDateTime())).build();
                bleGps = bleGPSQuery.list();
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                // Alpha: formats the start in the default time zone and adds a Z. fileName is set
                // before the space becomes T, so the file name keeps the space and the colons.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sportTime = simpleDateFormat.format(mAlphaSport.getStartTime()) + "Z";
                fileName = sportTime + ".gpx";
                sportTime = sportTime.replaceAll(" ", "T");
                // Both GPS and heart rate rows are taken between the record's start and end,
                // inclusive.
                alphaGpsQuery = DBHelper.getInstance(UIUtils.getContext())
                        .getAlphaSportGPSDao().queryBuilder()
                        .where(AlphaSportGPSDao.Properties.Date.between(mAlphaSport.getStartTime(), mAlphaSport.getEndTime()))
                        .build();
                alphaListGps = alphaGpsQuery.list();

                alphaHrQuery = DBHelper.getInstance(UIUtils.getContext())
                        .getAlphaSportHRDao().queryBuilder()
                        .where(AlphaSportHRDao.Properties.Date.between(mAlphaSport.getStartTime(), mAlphaSport.getEndTime()))
                        .build();
                alphaListHr = alphaHrQuery.list();
                break;
            case Constants.DEVICE_TYPE_WDB:
                // WDB: same time and name scheme as Alpha. Only GPS rows are loaded, because they
                // carry heart rate themselves.
                SimpleDateFormat wddbsimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sportTime = wddbsimpleDateFormat.format(mWdbSport.getStartTime()) + "Z";
                fileName = sportTime + ".gpx";
                sportTime = sportTime.replaceAll(" ", "T");
                Query<WdbSportGPS> queryByGpsWdb = DBHelper.getInstance(UIUtils.getContext())
                        .getwdbGpsSport().queryBuilder()
                        .where(WdbSportGPSDao.Properties.Date.between(mWdbSport.getStartTime(), mWdbSport.getEndTime()))
                        .build();
                wdbListGps = queryByGpsWdb.list();
                break;
            case Constants.DEVICE_TYPE_2503:
                // The 2503's start as its sync formats it: local date and time of day.
                sportTime = mSport2503.getDate() + " " + mSport2503.getDatetime();
                // fileName is taken before the T replacement, so it keeps the space between date
                // and time.
                fileName = sportTime + ".gpx";
                sportTime = sportTime.replaceAll(" ", "T");
                break;
        }
    }

    @Override
    public void setSport(Sport mSport) {
        this.mSport = mSport;
        String sportType = UIUtils.getString(sportModeStringID[mSport.getMode()]);
        sportModeView.showTvTitle(sportType);
    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {
        // Stored for the Alpha date-range queries; the title helper may also set type.
        this.mAlphaSport = alphaSport;
        String sportType = getAlphaStringTitle(mAlphaSport.getMode());
        sportModeView.showTvTitle(sportType);
    }

    @Override
    public void setBleGPSSport(BleGPSSport bleSport) {
        // The BLE record whose dateTime keys every BLE query in setShowMapView and getSportData.
        this.mBleSport = bleSport;
        String sportType = getBleStringTitle(mBleSport.getMode());
        sportModeView.showTvTitle(sportType);
    }

    @Override
    public void setBleSport(BleSport bleSport) {
        // Only sets the title, and through the helper possibly type; mBleSport is left as it was,
        // so the BLE queries still use the record from setBleGPSSport.
        String sportType = getBleStringTitle(bleSport.getMode());
        sportModeView.showTvTitle(sportType);
    }

    @Override
    public void setWdbSport(WdbSport wdbSport) {
        // Stored for the WDB date-range queries; the start and end times bound the GPS rows used.
        this.mWdbSport = wdbSport;
        String sportType = getWdbStringTitle(mWdbSport.getMode());
        sportModeView.showTvTitle(sportType);
    }

    @Override
    public void set2503Sport(Sport2503 sport2503) {
        // Stored before titling, because setShowMapView, getSportData, createXMLByDOM and
        // appendChild read this field. getSportType must hold a decimal integer, or
        // Integer.valueOf throws NumberFormatException.
        this.mSport2503 = sport2503;
        // The 2503 sport type is converted to an int and titled by get2503StringTitle.
        String sportType = get2503StringTitle(Integer.valueOf(sport2503.getSportType()));
        sportModeView.showTvTitle(sportType);

    }


    @Override
    public boolean getMapState() {
        return isShowMap;
    }

}
