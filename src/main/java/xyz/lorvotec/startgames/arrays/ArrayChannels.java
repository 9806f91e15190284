/*
 * Holds one channel's sixteen string fields, set once in the constructor and read through matching
 * getters with no setters, so an instance stays fixed after construction. ChannelsAdapter uses the
 * name, category and logo URL for each row and filters on the category. The other fields pass
 * through unchanged, with no parsing or validation, and may be null.
 */
package xyz.lorvotec.startgames.arrays;

public class ArrayChannels {

    private String mChannelName, mChannelUrl, mChannelLogo, mChannelCategory, mChannelUserAgent,
            mChannelType, mUserAgentStatus, mHeadersStatus, mDrmStatus, mDrmLicenseUrl,
            mStreamingType, mVideoPubKey, mVideoPubUrl, mHeaderValueOne, mHeaderValueTwo,
            mHeaderValueThree;


    /**
     * Sixteen positional String parameters: the compiler cannot catch arguments given in the wrong
     * order, so every call must follow this exact sequence.
     */
    public ArrayChannels(String channelName, String channelUrl, String channelLogo,
                         String channelCategory, String channelUserAgent, String channelType,
                         String userAgentStatus, String headersStatus, String drmStatus,
                         String drmLicenseUrl, String streamingType, String videoPubKey,
                         String videoPubUrl, String headerValueOne, String headerValueTwo,
                         String headerValueThree) {

        this.mChannelName = channelName;
        this.mChannelUrl = channelUrl;
        this.mChannelLogo = channelLogo;
        this.mChannelCategory = channelCategory;
        this.mChannelUserAgent = channelUserAgent;
        this.mChannelType = channelType;
        this.mUserAgentStatus = userAgentStatus;
        this.mHeadersStatus = headersStatus;
        this.mDrmStatus = drmStatus;
        this.mDrmLicenseUrl = drmLicenseUrl;
        this.mStreamingType = streamingType;
        this.mVideoPubKey = videoPubKey;
        this.mVideoPubUrl = videoPubUrl;
        this.mHeaderValueOne = headerValueOne;
        this.mHeaderValueTwo = headerValueTwo;
        this.mHeaderValueThree = headerValueThree;

    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getChannelUrl() {
        return mChannelUrl;
    }

    /**
     * ChannelsAdapter passes this value straight to Picasso as the URL of the row's logo.
     */
    public String getChannelLogo() {
        return mChannelLogo;
    }

    /**
     * ChannelsAdapter's search lowercases this value. It must therefore be non-null for every
     * channel in the adapter's snapshot whenever a non-empty query runs.
     */
    public String getChannelCategory() {
        return mChannelCategory;
    }

    public String getChannelUserAgent() {
        return mChannelUserAgent;
    }

    public String getChannelType() {
        return mChannelType;
    }

    public String getUserAgentStatus() {
        return mUserAgentStatus;
    }

    public String getHeadersStatus() {
        return mHeadersStatus;
    }

    public String getDrmStatus() {
        return mDrmStatus;
    }

    public String getDrmLicenseUrl() {
        return mDrmLicenseUrl;
    }

    public String getStreamingType() {
        return mStreamingType;
    }

    public String getVideoPubKey() {
        return mVideoPubKey;
    }

    public String getVideoPubUrl() {
        return mVideoPubUrl;
    }

    public String getHeaderValueOne() {
        return mHeaderValueOne;
    }

    public String getHeaderValueTwo() {
        return mHeaderValueTwo;
    }

    public String getHeaderValueThree() {
        return mHeaderValueThree;
    }
}
