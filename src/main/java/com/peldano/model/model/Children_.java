package com.peldano.model.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Children_ {

    @SerializedName("location")
    @Expose
    private Location location;
    @SerializedName("startdate")
    @Expose
    private Startdate startdate;
    @SerializedName("enddate")
    @Expose
    private Enddate enddate;
    @SerializedName("localstartdate")
    @Expose
    private Localstartdate localstartdate;
    @SerializedName("localenddate")
    @Expose
    private Localenddate localenddate;
    @SerializedName("teamlogo")
    @Expose
    private Teamlogo teamlogo;
    @SerializedName("opponentlogo")
    @Expose
    private Opponentlogo opponentlogo;
    @SerializedName("gameid")
    @Expose
    private Gameid gameid;
    @SerializedName("links")
    @Expose
    private Links links;
    @SerializedName("title")
    @Expose
    private Title_ title;
    @SerializedName("description")
    @Expose
    private Description_ description;
    @SerializedName("link")
    @Expose
    private Link_ link;
    @SerializedName("guid")
    @Expose
    private Guid guid;

    /**
     *
     * @return
     * The location
     */
    public Location getLocation() {
        // Returns the stored reference itself. Setters likewise replace the reference without
        // copying.
        return location;
    }

    /**
     *
     * @param location
     * The location
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     *
     * @return
     * The startdate
     */
    public Startdate getStartdate() {
        return startdate;
    }

    /**
     *
     * @param startdate
     * The startdate
     */
    public void setStartdate(Startdate startdate) {
        this.startdate = startdate;
    }

    /**
     *
     * @return
     * The enddate
     */
    public Enddate getEnddate() {
        return enddate;
    }

    /**
     *
     * @param enddate
     * The enddate
     */
    public void setEnddate(Enddate enddate) {
        this.enddate = enddate;
    }

    /**
     *
     * @return
     * The localstartdate
     */
    public Localstartdate getLocalstartdate() {
        return localstartdate;
    }

    /**
     *
     * @param localstartdate
     * The localstartdate
     */
    public void setLocalstartdate(Localstartdate localstartdate) {
        this.localstartdate = localstartdate;
    }

    /**
     *
     * @return
     * The localenddate
     */
    public Localenddate getLocalenddate() {
        return localenddate;
    }

    /**
     *
     * @param localenddate
     * The localenddate
     */
    public void setLocalenddate(Localenddate localenddate) {
        this.localenddate = localenddate;
    }

    /**
     *
     * @return
     * The teamlogo
     */
    public Teamlogo getTeamlogo() {
        return teamlogo;
    }

    /**
     *
     * @param teamlogo
     * The teamlogo
     */
    public void setTeamlogo(Teamlogo teamlogo) {
        this.teamlogo = teamlogo;
    }

    /**
     *
     * @return
     * The opponentlogo
     */
    public Opponentlogo getOpponentlogo() {
        return opponentlogo;
    }

    /**
     *
     * @param opponentlogo
     * The opponentlogo
     */
    public void setOpponentlogo(Opponentlogo opponentlogo) {
        this.opponentlogo = opponentlogo;
    }

    /**
     *
     * @return
     * The gameid
     */
    public Gameid getGameid() {
        return gameid;
    }

    /**
     *
     * @param gameid
     * The gameid
     */
    public void setGameid(Gameid gameid) {
        this.gameid = gameid;
    }

    /**
     *
     * @return
     * The links
     */
    public Links getLinks() {
        return links;
    }

    /**
     *
     * @param links
     * The links
     */
    public void setLinks(Links links) {
        this.links = links;
    }

    /**
     *
     * @return
     * The title
     */
    public Title_ getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(Title_ title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The description
     */
    public Description_ getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(Description_ description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The link
     */
    public Link_ getLink() {
        return link;
    }

    /**
     *
     * @param link
     * The link
     */
    public void setLink(Link_ link) {
        this.link = link;
    }

    /**
     *
     * @return
     * The guid
     */
    public Guid getGuid() {
        return guid;
    }

    /**
     *
     * @param guid
     * The guid
     */
    public void setGuid(Guid guid) {
        this.guid = guid;
    }

}
