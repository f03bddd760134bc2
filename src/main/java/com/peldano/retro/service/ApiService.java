/*
 * Declares the school server's endpoints for Retrofit. All eight download methods call the same
 * download.php path with the same schoolid, version, device and file query parameters. The file
 * value picks which resource the server returns, and the declared return type only tells the
 * converter how to map the body. Feedback is sent as query parameters of a GET request. The two
 * schedule methods share one path and differ only in whether the body maps to RssSchedule or
 * TextRSS.
 */
package com.peldano.retro.service;

import com.peldano.model.Intramural.IntramuralCategories;
import com.peldano.model.ads.Ads;
import com.peldano.model.closures.ClosureReasons;
import com.peldano.model.clubs.Clubs;
import com.peldano.model.facilities.Facilities;
import com.peldano.model.notifications.Notifications;
import com.peldano.model.programs.ProgramCategories;
import com.peldano.model.response.RssSchedule;
import com.peldano.model.schedulev2.Schedules;
import com.peldano.model.textrss.TextRSS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The path begins with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL has.
     */
    @GET("/schools/download.php")
    Call<Schedules> getSchedules(@Query("schoolid") String schoolId, @Query("version") String version, @Query("device") String device, @Query("file") String fileName);


    @GET("/schools/download.php")
    Call<ClosureReasons> getClosures(@Query("schoolid") String schoolId, @Query("version") String version, @Query("device") String device, @Query("file") String fileName);


    @GET("/schools/download.php")
    Call<Facilities> getFacilities(@Query("schoolid") String schoolId, @Query("version") String version, @Query("device") String device, @Query("file") String fileName);


    @GET("/schools/download.php")
    Call<Ads> getAds(@Query("schoolid") String schoolId, @Query("version") String version, @Query("device") String device, @Query("file") String fileName);


    @GET("/schools/download.php")
    Call<Clubs> getClubs(@Query("schoolid") String schoolId, @Query("version") String version, @Query("device") String device, @Query("file") String fileName);


    @GET("/schools/download.php")
    Call<ProgramCategories> getPrograms(@Query("schoolid") String schoolId, @Query("version") String version, @Query("device") String device, @Query("file") String fileName);


    @GET("/schools/download.php")
    Call<Notifications> getNotifications(@Query("schoolid") String schoolId, @Query("version") String version, @Query("device") String device, @Query("file") String fileName);


    @GET("/schools/download.php")
    Call<IntramuralCategories> getIntramural(@Query("schoolid") String schoolId, @Query("version") String version, @Query("device") String device, @Query("file") String fileName);


    /**
     * Name, email and comments travel in the URL query string rather than a request body, and the
     * reply is read as a plain String.
     */
    @GET("/schoolsubmitfeedback.php")
    Call<String> postFeedBack(@Query("school_id") String schoolId, @Query("name") String name, @Query("email") String email, @Query("comments") String comments);


    @GET("/api/getschedulejson/{SCHOOL_ID}")
    Call<RssSchedule> getRssSchedules(@Path("SCHOOL_ID") String schoolId);

    /**
     * Calls the same endpoint as getRssSchedules; only the type that the body is converted into
     * differs.
     */
    @GET("/api/getschedulejson/{SCHOOL_ID}")
    Call<TextRSS> getTextRssSchedules(@Path("SCHOOL_ID") String schoolId);

}
