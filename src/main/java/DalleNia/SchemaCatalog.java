/*
 * Builds, once at class load, a fixed in-memory catalog of script definitions for a single schema
 * named Twitter. A static block fills two registries keyed by the upper-cased schema name. One
 * maps to a table of upper-cased script file names and their XML text. The other maps to a list of
 * summary rows, one per table or view. Callers get instances only from forName or getDefault;
 * these look up both registries with the same key and attach the shared inner objects to a new
 * catalog. Lookups by script name, the list of names and the summary rows are then answered from
 * those shared objects.
 */
package DalleNia;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Instances come only from forName, because the constructor is private. Each instance points at
 * the shared script map and summary list of one schema. When forName gets an unknown name, the
 * instance keeps its own empty defaults instead.
 */
public class SchemaCatalog {
    /**
     * Static registry from upper-cased schema name to that schema's script map. The inner map is
     * keyed by upper-cased file name plus suffix and holds the complete XML text. Only the static
     * block writes to it, and TWITTER is the one key it adds.
     */
    private static Hashtable<String, Hashtable<String, String>> schemasByName = new Hashtable<>();
    /**
     * Static registry from upper-cased schema name to the summary rows built by fillTableInfo.
     * forName reads it with the same key it uses for schemasByName, so both registries must be
     * filled under identical keys for a schema to be complete.
     */
    private static Hashtable<String, List<String[]>> tableInfoByName = new Hashtable<>();
    /**
     * Per-instance script map that getScript, hasScript and getScriptNames read. It starts as a
     * fresh empty Hashtable. For a known schema, forName replaces it with the registry's inner
     * map, so every catalog of that schema shares one map rather than holding a copy.
     */
    private Hashtable<String, String> scripts = new Hashtable<>();
    /**
     * Per-instance summary rows. The list stays empty for an unknown schema; otherwise forName
     * replaces it with the one list stored in tableInfoByName.
     */
    private List<String[]> tableInfo = new ArrayList<>();

    // Script sources of the Twitter schema, keyed by upper-case file name.
    static {
        // Static field initializers run in textual order before this block, so both registries
        // already exist here. This call fills tableInfoByName first, and the rest of the block
        // then fills schemasByName. If the block were placed above the field declarations, these
        // puts would reach null fields.
        initTableInfo();
        // Inner map for the single schema, filled below with one entry per script. It is
        // registered before it is filled; the registry holds this same reference, so every later
        // put is visible through schemasByName.
        Hashtable<String, String> twitterSchema = new Hashtable<>();
        // Upper-casing with the root locale turns Twitter into TWITTER. hasSchema, forName and
        // getDefault compute the same key from any casing of the name, so forName("twitter") also
        // reaches this entry.
        schemasByName.put("Twitter".toUpperCase(Locale.ROOT), twitterSchema);
        // One builder serves every script. Each section appends a whole XML document, stores
        // toString(), then resets the length to zero before the next document starts.
        StringBuilder sb = new StringBuilder();
        // AccountSettings definition. Screen_Name is the key column, sized 50, and every attr is
        // readonly. The only method block is GET: it sets operationname to the account-settings
        // name, calls twitteradoOperation into out and pushes each out item. Trend_Location is
        // flagged as an aggregate read from the relative path /trend_location, unlike the plain
        // scalar columns around it.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"AccountSettings\" description=\"Query account settings about the currently authenticated user.\">")
        .append("<attr name=\"Screen_Name\" xs:type=\"string\" readonly=\"true\" key=\"true\" columnsize=\"50\" desc=\"The screen name of the currently authenticated user.\" />")
        .append("<attr name=\"Always_Use_Https\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"A boolean indicating if the user has specified in their user settings to always use HTTPS URLs.\" />")
        .append("<attr name=\"Discoverable_By_Email\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"A boolean indicating if the user can be found by email. This can be enabled in the 'let others find me by my email address' check box.\" />")
        .append("<attr name=\"Discoverable_By_Mobile\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"A boolean indicating if the user can be found by their mobile number.\" />")
        .append("<attr name=\"Geo_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"A boolean indicating if the user has enabled adding locations to their tweets.\" />")
        .append("<attr name=\"Language\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The default language code for the user. For example: en.\" />")
        .append("<attr name=\"Protected\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"A boolean indicating if the user has selected the Protect My Tweets setting.\" />")
        .append("<attr name=\"Show_All_Inline_Media\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"A boolean indicating if the user has enabled all media to be displayed in tweets.\" />")
        .append("<attr name=\"Sleep_Time_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"A boolean indicating if the user has selected to turn off updates during certain hours if they have added a mobile phone to their account.\" />")
        .append("<attr name=\"Sleep_Time_Start_Time\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The start time for the range when Twitter updates will not be submitted to the user's mobile phone.\" />")
        .append("<attr name=\"Sleep_Time_End_Time\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"An ending time for the range when Twitter updates will not be submitted to the user's mobile phone.\" />")
        .append("<attr name=\"Time_Zone_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The name of the time zone the user is located in.\" />")
        .append("<attr name=\"Time_Zone_TZInfo_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"A more specific location for the time zone the user is located in.\" />")
        .append("<attr name=\"Time_Zone_Utc_Offset\" xs:type=\"int\" readonly=\"true\" required=\"false\" desc=\"The Coordinated Universal Time offset in seconds from GMT.\" />")
        .append("<attr name=\"Trend_Location\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:isaggregate=\"true\" other:relativexpath=\"/trend_location\" desc=\"An XML aggregate of trending locations for the user.\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterAccountSettings\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Keys are stored already upper case, with their suffix, because getScript upper-cases the
        // requested name before the lookup. A key with any lower-case letter could never be found.
        // For example, getScript("AccountSettings.rsd") looks for ACCOUNTSETTINGS.RSD and matches
        // this entry.
        twitterSchema.put("ACCOUNTSETTINGS.RSD", sb.toString());
        // Clearing the builder stops the next script from starting with this script's text. The
        // string just stored is unaffected, since toString produced a separate String.
        sb.setLength(0);
        // DirectMessages definition. ID is the readonly key, sized 100, and most columns take
        // their values from paths under /message_create through relativexpath; Sender_Id and
        // Recipient_ID reference Users.ID. Three method blocks map GET, POST and DELETE to list,
        // send and destroy operation names, all called through twitteradoOperation. NextPageToken,
        // Min_ID, Max_ID, the media fields and Include_Entities are declared as input elements,
        // not attr columns.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"DirectMessages\" description=\"Send direct messages and query messages sent and received by the authenticated user.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"true\" key=\"true\" references=\"\" columnsize=\"100\" desc=\"The Id of the direct message.\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" references=\"\" other:relativexpath=\"/created_timestamp\" desc=\"When the direct message was made.\" />")
        .append("<attr name=\"Text\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" other:relativexpath=\"/message_create/message_data/text\" desc=\"The text of the direct message.\" />")
        .append("<attr name=\"Sender_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.ID\" other:relativexpath=\"/message_create/sender_id\" desc=\"The Id for the sender of the message.\" />")
        .append("<attr name=\"Source_App_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" other:relativexpath=\"/message_create/source_app_id\" desc=\"The name for the sender of the message.\" />")
        .append("<attr name=\"Recipient_ID\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.ID\" other:relativexpath=\"/message_create/target/recipient_id\" desc=\"The Id for the recipient of the message.\" />")
        .append("<attr name=\"User_Mentions\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" other:isaggregate=\"true\" other:relativexpath=\"/message_create/message_data/entities/user_mentions\" desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<attr name=\"URLs\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" other:isaggregate=\"true\" other:relativexpath=\"/message_create/message_data/entities/urls\" desc=\"URLs in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<attr name=\"Hashtags\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" other:isaggregate=\"true\" other:relativexpath=\"/message_create/message_data/entities/hashtags\" desc=\"Hashtags in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<attr name=\"Attachment_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" other:relativexpath=\"/message_create/message_data/attachment/media/id_str\" desc=\"Identifier of the media attached to the message.\" columnsize=\"5000\" />")
        .append("<attr name=\"Attachment_Url\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" other:relativexpath=\"/message_create/message_data/attachment/media/expanded_url\" desc=\"Url of the media attached to the message.\" columnsize=\"5000\" />")
        .append("<attr name=\"Attachment_Type\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" other:relativexpath=\"/message_create/message_data/attachment/media/type\" desc=\"Type of media attached to the message.\" columnsize=\"5000\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" />")
        .append("<input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only direct messages that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id column must be a valid number but does not need to be a valid direct message Id.\" />")
        .append("<input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only direct messages that are equal to or older than the creation date of the specified Id will be returned. The Max_Id column must be a valid number but does not need to be a valid direct message Id.\" />")
        .append("<input name=\"MediaId\" description=\"The media Ids to associate with the tweet.\" />")
        .append("<input name=\"MediaFilePath\" description=\"The media file path to associate with the tweet.\" />")
        .append("<input name=\"Include_Entities\" description=\"Boolean indicating whether or not to include entities such as URLs, hashtags, and user mentions in the response.\" default=\"false\" xs:type=\"boolean\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterDirectMessageList\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("<rsb:script method=\"POST\"><rsb:set attr=\"operationname\" value=\"twitterDirectMessageSend\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("<rsb:script method=\"DELETE\"><rsb:set attr=\"operationname\" value=\"twitterDirectMessageDestroy\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Stored under DIRECTMESSAGES.RSD. The .RSD entries are the ones that can declare attr
        // columns. The .RSB entries further down declare only input and output elements.
        twitterSchema.put("DIRECTMESSAGES.RSD", sb.toString());
        // Every put in this block is followed by this reset. Adding a script means keeping the
        // same order: append, store with put, then reset.
        sb.setLength(0);
        // Favorites definition. ID, IDLong and Text are writable (readonly false).
        // other:outputname renames several columns to response fields: ID to id_str, IDLong to id
        // and Text to full_text. The From_User columns take user_ fields and reference Users
        // columns. GET, POST and DELETE map to get, create and destroy operation names.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Favorites\" description=\"Create, delete, and query a list of favorite tweets of the authenticated user and allow the user to favorite new tweets or remove existing favorites.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"false\" key=\"true\" other:outputname=\"id_str\" references=\"\" columnsize=\"30\" desc=\"The Id of the status update or tweet. Set this value when inserting to retweet an existing tweet.\" />")
        .append("<attr name=\"IDLong\" xs:type=\"long\" readonly=\"false\" required=\"false\" other:outputname=\"id\" references=\"\" desc=\"The long type Id of the status update or tweet.\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" other:outputname=\"\" references=\"\" desc=\"When the tweet was made.\" />")
        .append("<attr name=\"Text\" xs:type=\"string\" readonly=\"false\" required=\"false\" other:outputname=\"full_text\" references=\"\" desc=\"The text of the tweet.\" />")
        .append("<attr name=\"Source\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"\" references=\"\" desc=\"Source of the tweet.\" />")
        .append("<attr name=\"Favorited\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" other:outputname=\"\" references=\"\" desc=\"Boolean indicating if this tweet has been favorited.\" />")
        .append("<attr name=\"Retweet_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" other:outputname=\"\" references=\"\" desc=\"The number of times the tweet has been retweeted.\" />")
        .append("<attr name=\"From_User_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"user_id\" references=\"Users.ID\" desc=\"Id of the user who made the tweet.\" />")
        .append("<attr name=\"From_User\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"user_screen_name\" references=\"Users.Screen_Name\" desc=\"Screen name of the user who made the tweet.\" />")
        .append("<attr name=\"From_User_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"user_name\" references=\"Users.Name\" desc=\"Name of the user who made the tweet.\" />")
        .append("<attr name=\"From_User_Lang\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"user_lang\" references=\"\" desc=\"Language code the from user is using.\" />")
        .append("<attr name=\"From_User_Profile_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"user_url\" references=\"\" desc=\"URL to the user who made the tweet.\" />")
        .append("<attr name=\"From_User_Profile_Image_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"user_profile_image_url\" references=\"\" desc=\"URL to the profile image for the from user.\" />")
        .append("<attr name=\"From_User_Location\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"user_location\" references=\"\" desc=\"The location of the user.\" />")
        .append("<attr name=\"To_User_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"\" references=\"Users.ID\" desc=\"Id of the user whom the tweet was sent to.\" />")
        .append("<attr name=\"To_User_Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"\" references=\"Users.Screen_Name\" desc=\"Screen name of the user whom the tweet was sent to.\" />")
        .append("<attr name=\"User_Mentions\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"\" references=\"\" other:isaggregate=\"true\" other:relativexpath=\"/entities/user_mentions\" desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<attr name=\"URLs\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"\" references=\"\" other:isaggregate=\"true\" other:relativexpath=\"/entities/urls\" desc=\"URLs in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<attr name=\"Hashtags\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"\" references=\"\" other:isaggregate=\"true\" other:relativexpath=\"/entities/hashtags\" desc=\"Hashtags in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"\" references=\"\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" />")
        .append("<input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid tweet Id.\" />")
        .append("<input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid tweet Id.\" />")
        .append("<input name=\"Include_Entities\" description=\"Boolean indicating whether or not to include entities such as URLs, hashtags, and user mentions in the response.\" default=\"false\" xs:type=\"boolean\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterFavoritesGet\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("<rsb:script method=\"POST\"><rsb:set attr=\"operationname\" value=\"twitterFavoritesCreate\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("<rsb:script method=\"DELETE\"><rsb:set attr=\"operationname\" value=\"twitterFavoritesDestroy\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Registered as FAVORITES.RSD. Hashtable.put keeps one value per key, so a later put with
        // this key would silently replace this text.
        twitterSchema.put("FAVORITES.RSD", sb.toString());
        // Reset before the Followers script is assembled.
        sb.setLength(0);
        // Followers definition. Every attr is readonly, so GET is the only method block.
        // Followers_Of_User_Id and Followers_Of_Screen_Name carry reflectvalue; per their text,
        // they let a WHERE clause pick whose followers are listed. The inputs LookUpUsers and
        // MaxUserLookup declare defaults of true and 100, and the text of MaxUserLookup says each
        // lookup takes at most 100 Ids.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Followers\" description=\"Query a list of users following the current Twitter account.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"true\" key=\"true\" references=\"\" columnsize=\"30\" desc=\"The Id of the user.\" />")
        .append("<attr name=\"Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Name\" desc=\"The name of the user.\" />")
        .append("<attr name=\"User_Id\" xs:type=\"string\" readonly=\"true\" required=\"true\" references=\"Users.ID\" desc=\"The Id of the user.\" />")
        .append("<attr name=\"Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"true\" references=\"Users.Screen_Name\" desc=\"The screen name of the user.\" />")
        .append("<attr name=\"Followers_Of_User_Id\" xs:type=\"string\" readonly=\"true\" required=\"true\" references=\"Users.ID\" other:reflectvalue=\"true\" desc=\"Use this in the WHERE clause to retrieve the users a specific user is following other than the authenticated user.\" />")
        .append("<attr name=\"Followers_Of_Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"true\" references=\"Users.Screen_Name\" other:reflectvalue=\"true\" desc=\"Use this in the WHERE clause to retrieve the users a specific user is following other than the authenticated user.\" />")
        .append("<attr name=\"Location\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The location of the user.\" />")
        .append("<attr name=\"Profile_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The URL for the user's profile.\" />")
        .append("<attr name=\"Profile_Image_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The URL for the image of the user.\" />")
        .append("<attr name=\"Protected\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The privacy flag of the user. If true, then the user's account is private and only their approved followers can read their tweets or see extended information about them.\" />")
        .append("<attr name=\"Lang\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The ISO language code of the user.\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" references=\"\" desc=\"When the user account was created.\" />")
        .append("<attr name=\"Friends_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The number of people this user is following.\" />")
        .append("<attr name=\"Followers_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The number of followers the user has.\" />")
        .append("<attr name=\"Favourites_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The number of favorites the user has.\" />")
        .append("<attr name=\"Statuses_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The number of status updates or tweets the user has made.\" />")
        .append("<attr name=\"UTC_Offset\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The Coordinated Universal Time offset for the user in seconds.\" />")
        .append("<attr name=\"Time_Zone\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The time zone of the user.\" />")
        .append("<attr name=\"Notifications\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if the user has notifications enabled.\" />")
        .append("<attr name=\"Geo_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if the user has geo-enabled turned on in their profile.\" />")
        .append("<attr name=\"Verified\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if the user account has been verified.\" />")
        .append("<attr name=\"Following\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if the user is following you.\" />")
        .append("<attr name=\"Contributors_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if contributors are enabled for the account. Typically used in multiuser accounts.\" />")
        .append("<attr name=\"Follow_Request_Sent\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"If the user is a protected user, indicates if the authenticated user has sent a request to follow them.\" />")
        .append("<attr name=\"Listed_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The number of public lists a user is listed in. -1 if unknown.\" />")
        .append("<attr name=\"Is_Translator\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if the user contributes to translating Twitter in other languages.\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" />")
        .append("<input name=\"LookUpUsers\" description=\"A boolean indicating if you would like to additionally look up details about the user Ids returned. Normally only Ids will be returned from Twitter, but additional requests can be made to Twitter to retrieve user details.\" default=true other:filterable=\"true\" />")
        .append("<input name=\"MaxUserLookup\" description=\"The maximum number of users to perform a lookup on. Each user lookup is limited to a maximum of 100 Ids per request.\" default=100 other:filterable=\"true\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterUserFollowers\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // FOLLOWERS.RSD appears as a VIEW row in fillTableInfo, which matches its GET-only script.
        twitterSchema.put("FOLLOWERS.RSD", sb.toString());
        // Reset before the Following script.
        sb.setLength(0);
        // Following definition. Unlike Followers, the ID, User_Id, Screen_Name and Following_
        // columns are writable. The GET, POST and DELETE blocks map to following, follow and
        // unfollow operation names. Several attrs and inputs here also carry other:filterable,
        // which the Followers script does not.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Following\" description=\"Create, delete, and query a list of users that the current Twitter account is following, otherwise known as friends.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"false\" key=\"true\" references=\"\" columnsize=\"30\" desc=\"The Id of the user.\" />")
        .append("<attr name=\"Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Name\" desc=\"The name of the user.\" />")
        .append("<attr name=\"User_Id\" xs:type=\"string\" readonly=\"false\" required=\"true\" references=\"Users.ID\" desc=\"The Id of the user.\" other:filterable=\"true\" />")
        .append("<attr name=\"Screen_Name\" xs:type=\"string\" readonly=\"false\" required=\"true\" references=\"Users.Screen_Name\" desc=\"The screen name of the user.\" />")
        .append("<attr name=\"Following_User_Id\" xs:type=\"string\" readonly=\"false\" required=\"true\" references=\"Users.ID\" other:reflectvalue=\"true\" desc=\"Use this in the WHERE clause to retrieve the users a specific user is following other than the authenticated user.\" other:filterable=\"true\" />")
        .append("<attr name=\"Following_Screen_Name\" xs:type=\"string\" readonly=\"false\" required=\"true\" references=\"Users.Screen_Name\" other:reflectvalue=\"true\" desc=\"Use this in the WHERE clause to retrieve the users a specific user is following other than the authenticated user.\" />")
        .append("<attr name=\"Location\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The location of the user.\" />")
        .append("<attr name=\"Profile_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The URL for the user's profile.\" />")
        .append("<attr name=\"Profile_Image_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The URL for the image of the user.\" />")
        .append("<attr name=\"Protected\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The privacy flag of the user. If true, then the user's account is private and only their approved followers can read their tweets or see extended information about them.\" />")
        .append("<attr name=\"Lang\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The ISO language code of the user.\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" references=\"\" desc=\"When the user account was created.\" />")
        .append("<attr name=\"Friends_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The number of people this user is following.\" />")
        .append("<attr name=\"Followers_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The number of followers the user has.\" />")
        .append("<attr name=\"Favourites_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The number of favorites the user has.\" />")
        .append("<attr name=\"Statuses_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The number of status updates or tweets the user has made.\" />")
        .append("<attr name=\"UTC_Offset\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The Coordinated Universal Time offset for the user in seconds.\" />")
        .append("<attr name=\"Time_Zone\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The time zone of the user.\" />")
        .append("<attr name=\"Notifications\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if the user has notifications enabled.\" />")
        .append("<attr name=\"Geo_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if the user has geo-enabled turned on in their profile.\" />")
        .append("<attr name=\"Verified\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if the user account has been verified.\" />")
        .append("<attr name=\"Following\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if the user is following you.\" />")
        .append("<attr name=\"Contributors_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if contributors are enabled for the account. Typically used in multiuser accounts.\" />")
        .append("<attr name=\"Follow_Request_Sent\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"If the user is a protected user, this column indicates if the authenticated user has sent a request to follow them.\" />")
        .append("<attr name=\"Listed_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" references=\"\" desc=\"The number of public lists a user is listed in. -1 if unknown.\" />")
        .append("<attr name=\"Is_Translator\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" references=\"\" desc=\"Boolean indicating if the user contributes to translating Twitter in other languages.\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" other:filterable=\"true\" />")
        .append("<input name=\"LookUpUsers\" description=\"A boolean indicating if you would like to additionally look up details about the user Ids returned. Normally only Ids will be returned from Twitter, but additional requests can be made to Twitter to retrieve user details.\" other:filterable=\"true\" default=\"true\" />")
        .append("<input name=\"MaxUserLookup\" description=\"The maximum number of users to perform a lookup on. Each user lookup is limited to a maximum of 100 Ids per request.\" other:filterable=\"true\" default=\"100\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterUserFollowing\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("<rsb:script method=\"POST\"><rsb:set attr=\"operationname\" value=\"twitterUserFollow\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("<rsb:script method=\"DELETE\"><rsb:set attr=\"operationname\" value=\"twitterUserUnfollow\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // FOLLOWING.RSD appears as a TABLE row in fillTableInfo, in line with its POST and DELETE
        // blocks.
        twitterSchema.put("FOLLOWING.RSD", sb.toString());
        // Reset before ListMembers.
        sb.setLength(0);
        // ListMembers definition. List_Id references Lists.ID, reflects its value and declares a
        // default list Id, so a query that omits it still names a list. The remaining columns are
        // readonly user fields with no references attribute except Name and Screen_Name. The
        // single GET block uses the list-members operation name.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"ListMembers\" description=\"Query the members of a specified list.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"true\" key=\"true\" columnsize=\"30\" desc=\"The Id of the user.\" />")
        .append("<attr name=\"List_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Lists.ID\" other:reflectvalue=\"true\" default=\"2031945\" desc=\"The Id of the list. Used to specify the list Id to retrieve tweets from.\" />")
        .append("<attr name=\"Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Name\" desc=\"The name of the user.\" />")
        .append("<attr name=\"Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"true\" references=\"Users.Screen_Name\" desc=\"The screen name of the user.\" />")
        .append("<attr name=\"Location\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The location of the user.\" />")
        .append("<attr name=\"Profile_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The URL for the user's profile.\" />")
        .append("<attr name=\"Profile_Image_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The URL for the image of the user.\" />")
        .append("<attr name=\"Protected\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"The privacy flag of the user. If true, then the user's account is private and only their approved followers can read their tweets or see extended information about them.\" />")
        .append("<attr name=\"Lang\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The ISO language code of the user.\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" desc=\"When the user account was created.\" />")
        .append("<attr name=\"Friends_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of people this user is following.\" />")
        .append("<attr name=\"Followers_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of followers the user has.\" />")
        .append("<attr name=\"Favourites_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of favorites the user has.\" />")
        .append("<attr name=\"Statuses_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of status updates or tweets the user has made.\" />")
        .append("<attr name=\"UTC_Offset\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The Coordinated Universal Time offset for the user in seconds.\" />")
        .append("<attr name=\"Time_Zone\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The time zone of the user.\" />")
        .append("<attr name=\"Notifications\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user has notifications enabled.\" />")
        .append("<attr name=\"Geo_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user has geo-enabled turned on in their profile.\" />")
        .append("<attr name=\"Verified\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user account has been verified.\" />")
        .append("<attr name=\"Following\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user is following you.\" />")
        .append("<attr name=\"Contributors_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if contributors are enabled for the account. Typically used in multiuser accounts.\" />")
        .append("<attr name=\"Follow_Request_Sent\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"If the user is a protected user, this column indicates if the authenticated user has sent a request to follow them.\" />")
        .append("<attr name=\"Listed_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of public lists a user is listed in. -1 if unknown.\" />")
        .append("<attr name=\"Is_Translator\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user contributes to translating Twitter in other languages.\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterListMembers\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Stored as LISTMEMBERS.RSD. getScript finds it from any casing, such as listmembers.rsd
        // or ListMembers.RSD.
        twitterSchema.put("LISTMEMBERS.RSD", sb.toString());
        // Reset before Lists.
        sb.setLength(0);
        // Lists definition. ID is the key, sized 100. The owner columns map to user_id, user_name
        // and user_screen_name through outputname. The Subscriber_, Member_ and Owner_User_Id
        // inputs choose which lists are fetched, and Filter_To_Owned_Lists is typed boolean. A
        // single GET block calls the list-all operation name.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Lists\" description=\"Query Twitter list information based on a set of criteria.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"true\" key=\"true\" columnsize=\"100\" desc=\"The Id of the list.\" />")
        .append("<attr name=\"Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The name of the list.\" />")
        .append("<attr name=\"Full_Name\" xs:type=\"string\" readonly=\"true\" required=\"true\" desc=\"The full name of the list.\" />")
        .append("<attr name=\"Slug\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The Slug or name of the list.\" />")
        .append("<attr name=\"Description\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"A description of the list.\" />")
        .append("<attr name=\"Subscriber_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of subscribers to the list.\" />")
        .append("<attr name=\"Member_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of members in the list.\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" desc=\"When the list was created.\" />")
        .append("<attr name=\"Following\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the authenticated user is following the list.\" />")
        .append("<attr name=\"Mode\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"What mode the list is set to.\" />")
        .append("<attr name=\"Owner_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.ID\" other:outputname=\"user_id\" desc=\"User Id for the owner of the list.\" />")
        .append("<attr name=\"Owner_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Name\" other:outputname=\"user_name\" desc=\"Name for the owner of the list.\" />")
        .append("<attr name=\"Owner_Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Screen_Name\" other:outputname=\"user_screen_name\" desc=\"Screen name for the owner of the list.\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" />")
        .append("<input name=\"Subscriber_Id\" description=\"Used to retrieve lists the specified User_Id is subscribed to.\" />")
        .append("<input name=\"Subscriber_Screen_Name\" description=\"Used to retrieve lists the specified User_Screen_Name is subscribed to.\" />")
        .append("<input name=\"Member_Id\" description=\"Used to retrieve lists the specified User_Id is a member of.\" />")
        .append("<input name=\"Member_Screen_Name\" description=\"Used to retrieve lists the specified User_Screen_Name is a member of.\" other:filterable=\"true\" />")
        .append("<input name=\"Owner_User_Id\" description=\"Alternative method of specifying a list. Use this with a Slug to specify a list without the List_Id.\" other:filterable=\"true\" />")
        .append("<input name=\"Filter_To_Owned_Lists\" xs:type=\"boolean\" description=\"When set to true or 1 , will return just lists the authenticating user owns, and the user represented by user_id or screen_name is a member of.\" other:filterable=\"true\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterListAll\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Stored as LISTS.RSD. Other scripts reference it through Lists.ID.
        twitterSchema.put("LISTS.RSD", sb.toString());
        // Reset before ListSubscribers.
        sb.setLength(0);
        // ListSubscribers declares the same attrs as ListMembers, with List_Id again defaulted and
        // reflected. Only the operation name in its GET block differs. The user column set also
        // recurs in Followers, Following and Users, so a change to one of these columns may need
        // repeating in those scripts.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"ListSubscribers\" description=\"Query the subscribers to a specified list.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"true\" key=\"true\" columnsize=\"30\" desc=\"The Id of the user.\" />")
        .append("<attr name=\"List_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Lists.ID\" default=\"2031945\" other:reflectvalue=\"true\" desc=\"Used to specify the list Id to retrieve tweets from.\" />")
        .append("<attr name=\"Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Name\" desc=\"The name of the user.\" />")
        .append("<attr name=\"Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"true\" references=\"Users.Screen_Name\" desc=\"The screen name of the user.\" />")
        .append("<attr name=\"Location\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The location of the user.\" />")
        .append("<attr name=\"Profile_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The URL for the user's profile.\" />")
        .append("<attr name=\"Profile_Image_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The URL for the image of the user.\" />")
        .append("<attr name=\"Protected\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"The privacy flag of the user. If true, then the user's account is private and only their approved followers can read their tweets or see extended information about them.\" />")
        .append("<attr name=\"Lang\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The ISO language code of the user.\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" desc=\"When the user account was created.\" />")
        .append("<attr name=\"Friends_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of people this user is following.\" />")
        .append("<attr name=\"Followers_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of followers the user has.\" />")
        .append("<attr name=\"Favourites_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of favorites the user has.\" />")
        .append("<attr name=\"Statuses_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of status updates or tweets the user has made.\" />")
        .append("<attr name=\"UTC_Offset\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The Coordinated Universal Time offset for the user in seconds.\" />")
        .append("<attr name=\"Time_Zone\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The time zone of the user.\" />")
        .append("<attr name=\"Notifications\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user has notifications enabled.\" />")
        .append("<attr name=\"Geo_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user has geo-enabled turned on in their profile.\" />")
        .append("<attr name=\"Verified\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user account has been verified.\" />")
        .append("<attr name=\"Following\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user is following you.\" />")
        .append("<attr name=\"Contributors_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if contributors are enabled for the account. Typically used in multiuser accounts.\" />")
        .append("<attr name=\"Follow_Request_Sent\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"If the user is a protected user, this column indicates if the authenticated user has sent a request to follow them.\" />")
        .append("<attr name=\"Listed_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of public lists a user is listed in. -1 if unknown.\" />")
        .append("<attr name=\"Is_Translator\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user contributes to translating Twitter in other languages.\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterListSubscribers\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Stored as LISTSUBSCRIBERS.RSD.
        twitterSchema.put("LISTSUBSCRIBERS.RSD", sb.toString());
        // Reset before Mentions.
        sb.setLength(0);
        // Mentions definition. ID maps to id_str, IDLong to id and Text to full_text through
        // outputname. User_Mentions, URLs and Hashtags are aggregates read from /entities paths,
        // with columnsize 5000. Include_Entities defaults to false and Include_Retweets to true.
        // The single GET block uses the status-mentions operation name.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Mentions\" description=\"Query the most recent mentions (tweet containing @username) for the authenticating user.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"true\" key=\"true\" other:outputname=\"id_str\" columnsize=\"100\" desc=\"The Id of the status update or tweet. Set this value when inserting to instead retweet an existing tweet.\" />")
        .append("<attr name=\"IDLong\" xs:type=\"long\" readonly=\"true\" key=\"false\" other:outputname=\"id\" desc=\"The long type Id of the status update or tweet.\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" desc=\"When the tweet was made.\" />")
        .append("<attr name=\"Text\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"full_text\" desc=\"The text of the tweet.\" />")
        .append("<attr name=\"Source\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Source of the tweet.\" />")
        .append("<attr name=\"Favorited\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if this tweet has been favorited.\" />")
        .append("<attr name=\"Favorite_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The approximate number of times this tweet has been favorited.\" />")
        .append("<attr name=\"Retweet_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of times the tweet has been retweeted.\" />")
        .append("<attr name=\"Retweeted_Status_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Id of the tweet which was retweeted by this one. Empty if the current tweet is not a retweet.\" />")
        .append("<attr name=\"User_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.ID\" desc=\"Id of the user who made the tweet.\" />")
        .append("<attr name=\"User_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Name\" desc=\"Name of the user who made the tweet.\" />")
        .append("<attr name=\"User_Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Screen_Name\" desc=\"Screen name of the user who made the tweet.\" />")
        .append("<attr name=\"User_Location\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Location of the user who made the tweet.\" />")
        .append("<attr name=\"User_Profile_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"URL to the profile of the user who made the tweet.\" />")
        .append("<attr name=\"User_Profile_Image_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"URL to the user's profile image.\" />")
        .append("<attr name=\"User_Mentions\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:isaggregate=\"true\" other:relativexpath=\"/entities/user_mentions\" desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<attr name=\"URLs\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:isaggregate=\"true\" other:relativexpath=\"/entities/urls\" desc=\"URLs in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<attr name=\"Hashtags\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:isaggregate=\"true\" other:relativexpath=\"/entities/hashtags\" desc=\"Hashtags in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" />")
        .append("<input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid tweet Id.\" />")
        .append("<input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid tweet Id.\" />")
        .append("<input name=\"Include_Entities\" description=\"Boolean indicating whether or not to include entities such as URLs, hashtags, and user mentions in the response.\" default=\"false\" xs:type=\"boolean\" />")
        .append("<input name=\"Include_Retweets\" description=\"Boolean indicating whether or not to include retweets in the result set.\" default=\"true\" xs:type=\"boolean\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterStatusMentions\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Stored as MENTIONS.RSD, a VIEW in fillTableInfo.
        twitterSchema.put("MENTIONS.RSD", sb.toString());
        // Reset before Retweets.
        sb.setLength(0);
        // Retweets definition: readonly tweet columns, including withheld, coordinate and place
        // fields. Contributors and the three entity columns are aggregates, with columnsize 5000.
        // The text of User_Id invites a WHERE filter for a user other than the authenticated one.
        // GET is the only block and names the retweets-of-me operation.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Retweets\" description=\"Query a list of retweets of the authenticated user.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"true\" key=\"true\" other:outputname=\"id_str\" columnsize=\"30\" desc=\"The Id of the status update or tweet.\" />")
        .append("<attr name=\"IDLong\" xs:type=\"long\" readonly=\"true\" required=\"false\" other:outputname=\"id\" desc=\"The long type Id of the status update or tweet.\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" desc=\"When the tweet was made.\" />")
        .append("<attr name=\"Text\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:outputname=\"full_text\" desc=\"The text of the tweet.\" />")
        .append("<attr name=\"Lang\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Language code the tweet was made in.\" />")
        .append("<attr name=\"Source\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Source of the tweet.\" />")
        .append("<attr name=\"Favorited\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if this tweet has been favorited.\" />")
        .append("<attr name=\"Favorite_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The approximate number of times this tweet has been favorited.\" />")
        .append("<attr name=\"Retweeted\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if this tweet has been retweeted.\" />")
        .append("<attr name=\"Retweet_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of times the tweet has been retweeted.\" />")
        .append("<attr name=\"Retweeted_Status_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Id of the tweet which was retweeted by this one. Empty if the current tweet is not a retweet.\" />")
        .append("<attr name=\"Truncated\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if this tweet has been truncated.\" />")
        .append("<attr name=\"Filter_Level\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Indicates the maximum value that may be used and still stream this tweet.\" />")
        .append("<attr name=\"Possibly_Sensitive\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"This field is available only when a tweet contains a link. The meaning of the field does not pertain to the tweet content itself, but instead it is an indicator that the URL contained in the tweet may contain content or media identified as sensitive content.\" />")
        .append("<attr name=\"Withheld_Copyright\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"When present and set to true, it indicates that this piece of content has been withheld due to a DMCA complaint.\" />")
        .append("<attr name=\"Withheld_Scope\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"When present, this column indicates whether the content being withheld is the status or a user.\" />")
        .append("<attr name=\"Withheld_In_Countries\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"A list of uppercase, two-letter country codes of the countries this content is withheld from.\" />")
        .append("<attr name=\"Contributors\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:isaggregate=\"true\" other:relativexpath=\"/contributors\" desc=\"An XML collection of user objects (usually only one) indicating users who contributed to the authorship of the tweet, on behalf of the official tweet author.\" columnsize=\"5000\" />")
        .append("<attr name=\"Coordinates_Coordinates\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The geographic coordinates of this tweet (longitude first, then latitude).\" />")
        .append("<attr name=\"Coordinates_Type\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The type of coordinate, if applicable.\" />")
        .append("<attr name=\"Place_Full_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The full name of the location of this tweet (city and state).\" />")
        .append("<attr name=\"Place_Country\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The country of origin of this tweet.\" />")
        .append("<attr name=\"Current_User_Retweet_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Details the tweet Id of the authenticated user's own retweet (if it exists) of this tweet.\" />")
        .append("<attr name=\"Scopes\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"A set of key-value pairs indicating the intended contextual delivery of the containing tweet. Currently used by Twitter's promoted products.\" />")
        .append("<attr name=\"In_Reply_To_Status_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Represents the Id of the original status if this tweet is in reply to another.\" />")
        .append("<attr name=\"User_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.ID\" desc=\"Id of the user who made the tweet. Use this in the WHERE clause to get retweets for a specific user other than the authenticated user.\" />")
        .append("<attr name=\"User_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Name\" desc=\"Name of the user who made the tweet.\" />")
        .append("<attr name=\"User_Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Screen_Name\" desc=\"Screen name of the user who made the tweet.\" />")
        .append("<attr name=\"User_Location\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Location of the user who made the tweet.\" />")
        .append("<attr name=\"User_Profile_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"URL to the user who made the tweet.\" />")
        .append("<attr name=\"User_Profile_Image_Url\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"URL to the profile image for the user who made the tweet.\" />")
        .append("<attr name=\"User_Mentions\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:isaggregate=\"true\" other:relativexpath=\"/entities/user_mentions\" desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<attr name=\"URLs\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:isaggregate=\"true\" other:relativexpath=\"/entities/urls\" desc=\"URLs in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<attr name=\"Hashtags\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:isaggregate=\"true\" other:relativexpath=\"/entities/hashtags\" desc=\"Hashtags in the tweet, returned as an XML aggregate.\" columnsize=\"5000\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" />")
        .append("<input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only retweets that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid retweet Id.\" />")
        .append("<input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only retweets that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid retweet Id.\" />")
        .append("<input name=\"Include_Entities\" description=\"Boolean indicating whether or not to include entities such as URLs, hashtags, and user mentions in the response.\" default=\"false\" xs:type=\"boolean\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterStatusRetweetsOfMe\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Stored as RETWEETS.RSD.
        twitterSchema.put("RETWEETS.RSD", sb.toString());
        // Reset before StreamRules.
        sb.setLength(0);
        // StreamRules differs from the other table scripts in several ways. Its info element
        // carries other:endpoint. Id is the key, with internalname ids and supported operators =
        // and IN. Value and Tag are flagged as the rule value and the rule tag. The GET, POST and
        // DELETE blocks all call twitterv2adoProviderOperationCaller without setting an operation
        // name and push without naming an item.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"StreamRules\" description=\"Query, add or delete rules to your stream. After you have added rules to your stream, you can retrieve all of the Tweets that match by querying the TweetStream view.\" other:endpoint=\"https://api.twitter.com/2/tweets/search/stream/rules\">")
        .append("<attr name=\"Id\" xs:type=\"string\" key=\"true\" description=\"Unique identifier of this rule.\" other:internalname=\"ids\" other:filterable=\"true\" other:supportedoperators=\"=,IN\" />")
        .append("<attr name=\"Value\" xs:type=\"string\" description=\"The rule text as submitted when creating the rule.\" other:isrulevalue=\"true\" />")
        .append("<attr name=\"Tag\" xs:type=\"string\" description=\"The tag label as defined when creating the rule.\" other:isruletag=\"true\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:call op=\"twitterv2adoProviderOperationCaller\"><rsb:push /></rsb:call></rsb:script>")
        .append("<rsb:script method=\"POST\"><rsb:call op=\"twitterv2adoProviderOperationCaller\"><rsb:push /></rsb:call></rsb:script>")
        .append("<rsb:script method=\"DELETE\"><rsb:call op=\"twitterv2adoProviderOperationCaller\"><rsb:push /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // The endpoint written in this script's info element is repeated in the StreamRules row of
        // fillTableInfo. The two strings have to change together.
        twitterSchema.put("STREAMRULES.RSD", sb.toString());
        // Reset before Sys_Connect.
        sb.setLength(0);
        // Sys_Connect has an empty info element and runs twitteradoTestConnection at the top level
        // rather than inside a method block. It declares no columns and contains no push.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Sys_Connect\" description=\"This is a system table that you can use to test a connection.\">")
        .append("</rsb:info>")
        .append("<rsb:call op=\"twitteradoTestConnection\" />")
        .append("</rsb:script>");
        // SYS_CONNECT.RSD has no row in fillTableInfo, so getTableInfo does not list it even
        // though getScript and hasScript find it.
        twitterSchema.put("SYS_CONNECT.RSD", sb.toString());
        // Reset before Sys_Indexes.
        sb.setLength(0);
        // Sys_Indexes declares columns describing an index, with no key flags, plus a TableName
        // input. It pushes the result of coreListIndexes directly instead of calling a Twitter
        // operation.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\">")
        .append("<attr name=\"IndexName\" desc=\"The name of the index.\" />")
        .append("<attr name=\"ColumnName\" desc=\"The name of the column.\" />")
        .append("<attr name=\"CatalogName\" desc=\"The name of the catalog.\" />")
        .append("<attr name=\"SchemaName\" desc=\"The name of the schema.\" />")
        .append("<attr name=\"TableName\" desc=\"The name of the table.\" />")
        .append("<attr name=\"IsUnique\" xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\" />")
        .append("<attr name=\"IsPrimary\" xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\" />")
        .append("<attr name=\"Type\" desc=\"The type of the column.\" />")
        .append("<attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" />")
        .append("<input name=\"TableName\" desc=\"The name of the table to list indexes for.\" />")
        .append("</rsb:info>")
        .append("<rsb:push op=\"coreListIndexes\" />")
        .append("</rsb:script>");
        // Stored as SYS_INDEXES.RSD. Like SYS_CONNECT.RSD, it has no summary row.
        twitterSchema.put("SYS_INDEXES.RSD", sb.toString());
        // Reset before Trends.
        sb.setLength(0);
        // Trends definition. ID is the key, sized 100. Latitude and Longitude declare default
        // coordinates, so a query without them still has a location. Per its text, WoeId can be
        // given to spare a request for it each time. One GET block uses the trends operation name.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Trends\" description=\"Query the daily trending topics from Twitter.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"true\" key=\"true\" columnsize=\"100\" desc=\"A unique Id for the trending topic, denoted by the syntax Date | #\" />")
        .append("<attr name=\"Date\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" desc=\"The date for the trending topic.\" />")
        .append("<attr name=\"Topic\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The name of the trending topic.\" />")
        .append("<attr name=\"WoeId\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"A Where on Earth Id for the location the topic is trending. Input this to keep from making an extra request to get the woeId from Twitter each time.\" />")
        .append("<attr name=\"Country\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The country the topic is trending in.\" />")
        .append("<attr name=\"CountryCode\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The country code the topic is trending in.\" />")
        .append("<attr name=\"Latitude\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The latitude where trends are being searched for.\" default=\"40.7142\" />")
        .append("<attr name=\"Longitude\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The longitude where trends are being searched for.\" default=\"-74.0064\" />")
        .append("<attr name=\"Search_Terms\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The search terms you would need to search for this trending topic.\" />")
        .append("<attr name=\"Events\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Any events associated with the topic.\" />")
        .append("<attr name=\"Url\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"A URL to the Twitter search for this topic.\" />")
        .append("<attr name=\"Promoted_Content\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Any promoted content that is associated with the topic.\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterTrends\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Stored as TRENDS.RSD.
        twitterSchema.put("TRENDS.RSD", sb.toString());
        // Reset before Tweets, the largest script.
        sb.setLength(0);
        // Tweets definition. ID, IDLong and Text are writable, and the GET, POST and DELETE blocks
        // map to home-timeline, status-update and status-delete operation names. SearchTerms
        // reflects its value and is filterable, and the From_User columns read /user paths. The
        // inputs cover searching (Result_Type, Geocode), choosing a list (List_Id, or Slug with
        // owner fields), retweeting (RetweetId), media (MediaId, MediaFilePath) and the EnvType
        // and DevEnvironment pair. EnvType declares a default of 30day.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Tweets\" description=\"Create, delete, and query status updates and tweets from the authenticated user.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"false\" key=\"true\" columnsize=\"30\" desc=\"The Id of the status update or tweet. Set this value when inserting to retweet an existing tweet.\" />")
        .append("<attr name=\"IDLong\" xs:type=\"string\" readonly=\"false\" required=\"false\" other:relativexpath=\"/id_str\" desc=\"The long type Id of the status update or tweet.\" />")
        .append("<attr name=\"SearchTerms\" xs:type=\"string\" readony=\"true\" required=\"false\" other:reflectvalue=\"true\" columnsize=\"200\" desc=\"The SearchTerms to search against. This cannot be used with the Screen_Name or User_Id inputs. For more information on using the advanced query operators, see the Twitter API documentation here: https://dev.twitter.com/docs/using-search. Roughly 1500 results can be returned using the SearchTerms.\" other:filterable=\"true\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" desc=\"When the tweet was made.\" />")
        .append("<attr name=\"Text\" xs:type=\"string\" readonly=\"false\" required=\"false\" other:outputname=\"full_text\" desc=\"The text of the tweet.\" />")
        .append("<attr name=\"Lang\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Language code the tweet was made in.\" />")
        .append("<attr name=\"Source\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Source of the tweet.\" />")
        .append("<attr name=\"Favorited\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if this tweet has been favorited.\" />")
        .append("<attr name=\"Favorite_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The approximate number of times this tweet has been favorited.\" />")
        .append("<attr name=\"Retweeted\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if this tweet has been retweeted.\" />")
        .append("<attr name=\"Retweet_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of times the tweet has been retweeted.\" />")
        .append("<attr name=\"Retweeted_Status_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Id of the tweet which was retweeted by this one. Empty if the current tweet is not a retweet.\" />")
        .append("<attr name=\"Truncated\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if this tweet has been truncated.\" />")
        .append("<attr name=\"Filter_Level\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Indicates the maximum value of the Filter_Level parameter that can be used and still stream this tweet.\" />")
        .append("<attr name=\"Possibly_Sensitive\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"This field is available only when a tweet contains a link. The meaning of the field does not pertain to the tweet content itself, but instead it is an indicator that the URL contained in the tweet may contain content or media identified as sensitive content.\" />")
        .append("<attr name=\"Withheld_Copyright\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"When present and set to true, indicates that this piece of content has been withheld due to a DMCA complaint.\" />")
        .append("<attr name=\"Withheld_Scope\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"When present, indicates whether the content being withheld is the status or a user.\" />")
        .append("<attr name=\"Withheld_In_Countries\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"A list of uppercase, two-letter country codes this content is withheld from.\" />")
        .append("<attr name=\"Contributors\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:isaggregate=\"true\" columnsize=\"5000\" other:relativexpath=\"/contributors\" desc=\"An XML collection of user objects (usually only one) indicating users who contributed to the authorship of the tweet, on behalf of the official tweet author.\" />")
        .append("<attr name=\"Coordinates_Coordinates\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The geographic coordinates of this tweet (longitude first, then latitude).\" />")
        .append("<attr name=\"Coordinates_Type\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The type of coordinate, if applicable.\" />")
        .append("<attr name=\"Place_Full_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The full name of the location of this tweet (city and state).\" />")
        .append("<attr name=\"Place_Country\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The country of origin of this tweet.\" />")
        .append("<attr name=\"Current_User_Retweet_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Details the tweet Id of the authenticated user's own retweet (if it exists) of this tweet.\" />")
        .append("<attr name=\"Scopes\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"A set of key-value pairs indicating the intended contextual delivery of the containing tweet. Currently used by Twitter's promoted products.\" />")
        .append("<attr name=\"In_Reply_To_Status_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Represents the Id of the original status if this tweet is in reply to another.\" />")
        .append("<attr name=\"From_User_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.ID\" other:relativexpath=\"/user/id\" desc=\"Id of the user who made the tweet. Use this in the WHERE clause to get tweets for the specified user.\" other:filterable=\"true\" />")
        .append("<attr name=\"From_User_Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Screen_Name\" other:relativexpath=\"/user/screen_name\" desc=\"Screen name of the user who made the tweet. Use this in the WHERE clause to get tweets for the specified user.\" other:filterable=\"true\" />")
        .append("<attr name=\"From_User_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Name\" other:relativexpath=\"/user/name\" desc=\"Name of the user who made the tweet.\" />")
        .append("<attr name=\"From_User_Location\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:relativexpath=\"/user/location\" desc=\"Location of the user who made the tweet.\" />")
        .append("<attr name=\"From_User_Profile_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:relativexpath=\"/user/url\" desc=\"URL to the user who made the tweet. This is not returned when a SearchTerms is specified.\" />")
        .append("<attr name=\"From_User_Profile_Image_Url\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:relativexpath=\"/user/profile_image_url\" desc=\"URL to the profile image for the from user.\" />")
        .append("<attr name=\"To_User_Id\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.ID\" desc=\"Id of the user who made the tweet. Use this in the WHERE clause to get tweets for the specified user.\" />")
        .append("<attr name=\"To_User_Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" references=\"Users.Screen_Name\" desc=\"Screen name of the user who made the tweet.\" />")
        .append("<attr name=\"User_Mentions\" xs:type=\"string\" readonly=\"true\" required=\"false\" columnsize=\"5000\" other:isaggregate=\"true\" other:relativexpath=\"/entities/user_mentions\" desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\" />")
        .append("<attr name=\"URLs\" xs:type=\"string\" readonly=\"true\" required=\"false\" columnsize=\"5000\" other:isaggregate=\"true\" other:relativexpath=\"/entities/urls\" desc=\"URLs in the tweet, returned as an XML aggregate. If SearchTerms is specified, set Include_Entities=true to retrieve URLs.\" />")
        .append("<attr name=\"Hashtags\" xs:type=\"string\" readonly=\"true\" required=\"false\" columnsize=\"5000\" other:isaggregate=\"true\" other:relativexpath=\"/entities/hashtags\" desc=\"Hashtags in the tweet, returned as an XML aggregate. If SearchTerms is specified, set Include_Entities=true to retrieve Hashtags.\" />")
        .append("<attr name=\"Media\" xs:type=\"string\" readonly=\"true\" required=\"false\" columnsize=\"5000\" other:isaggregate=\"true\" other:relativexpath=\"/entities/media\" desc=\"Media in the tweet, returned as an XML aggregate. If SearchTerms is specified, set Include_Entities=true to retrieve Media.\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" other:filterable=\"true\" />")
        .append("<input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid tweet Id.\" other:filterable=\"true\" />")
        .append("<input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid tweet Id.\" other:filterable=\"true\" />")
        .append("<input name=\"Include_Entities\" description=\"Boolean indicating whether or not to include entities such as URLs, hashtags, and user mentions in the response.\" default=\"false\" xs:type=\"boolean\" other:filterable=\"true\" />")
        .append("<input name=\"Include_Retweets\" description=\"Boolean indicating whether or not to include retweets in the result set. Only useful when no filters are specified (listing own tweets), From_User_Id, From_User_Screen_Name are specified (listing a user's tweets) or when List_Id is specified (listing the tweets from a list of User ids). Has no effect when used with SearchTerms. By default twitter includes retweets.\" default=\"true\" xs:type=\"boolean\" other:filterable=\"true\" />")
        .append("<input name=\"Result_Type\" description=\"Indicates the type of results to return when using a SearchTerms. Currently Twitter has only popular and recent results.\" value=\"popular,recent\" other:filterable=\"true\" />")
        .append("<input name=\"List_Id\" description=\"Used to specify the list Id to retrieve tweets from. This value does not work with SearchTerms, Screen_Name, or User_Id.\" other:filterable=\"true\" />")
        .append("<input name=\"Slug\" description=\"Alternative method of specifying a list. Use this in with an Owner_User_Id and Owner_Screen_Name to specify a list without a List_Id.\" other:filterable=\"true\" />")
        .append("<input name=\"Owner_User_Id\" description=\"Alternative method of specifying a list. Use this with a Slug to specify a list without the list Id.\" other:filterable=\"true\" />")
        .append("<input name=\"Owner_Screen_Name\" description=\"Alternative method of specifying a list. Use this with a Slug to specify a list without the List_Id.\" other:filterable=\"true\" />")
        .append("<input name=\"Geocode\" description=\"If this parameter is used with a SearchTerms, the query will return tweets from the specified geographical location. The geocode is specified in this manner: Lat,Long,Radius. For example: 37.781157,-122.398720,25mi\" />")
        .append("<input name=\"RetweetId\" description=\"When making a new tweet, specify this value to retweet the specified tweet.\" />")
        .append("<input name=\"MediaId\" description=\"A comma-separated value of media Ids to associate with the tweet. You may include up to 4 photos or 1 animated GIF or 1 video in a tweet.\" />")
        .append("<input name=\"MediaFilePath\" description=\"A comma-separated value of media file paths to associate with the tweet. You may include up to 4 photos or 1 animated GIF or 1 video in a tweet.\" />")
        .append("<input name=\"EnvType\" desc=\"The environment type you want to use.\" default=\"30day\" values=\"30day,fullarchive\" other:filterable=\"true\" />")
        .append("<input name=\"DevEnvironment\" desc=\"To begin using the new Premium APIs, you need to setup one or more dev environments for the endpoint and connect it to an app.\" other:filterable=\"true\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterStatusHomeTimeline\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("<rsb:script method=\"POST\"><rsb:set attr=\"operationname\" value=\"twitterStatusUpdate\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("<rsb:script method=\"DELETE\"><rsb:set attr=\"operationname\" value=\"twitterStatusDelete\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Stored as TWEETS.RSD, one of the five TABLE rows in fillTableInfo.
        twitterSchema.put("TWEETS.RSD", sb.toString());
        // Reset before TweetStream.
        sb.setLength(0);
        // TweetStream definition. Each attr names its response field in other:internalname and its
        // location in other:xpath under /json/data, with other:fieldOwner tweet.fields. Nested
        // fields also name other:containerObject; RetweetCount, for example, sits in
        // public_metrics. Id and RuleId are both keys. BackfillMinutes is the only input and
        // supports only =. The single GET block sets operationName to TweetStream and calls the
        // same caller StreamRules uses.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"TweetStream\" description=\"Query public data flowing through Twitter.\" other:canSpecifyProjection=\"true\" other:endpoint=\"https://api.twitter.com/2/tweets/search/stream\">")
        .append("<attr name=\"Id\" key=\"true\" desc=\"Unique identifier of the Tweet.\" xs:type=\"string\" other:internalname=\"id\" other:xpath=\"/json/data/id\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"RuleId\" key=\"true\" desc=\"ID of the filter rule that matched against the Tweet delivered.\" xs:type=\"string\" reference=\"StreamRules.Id\" />")
        .append("<attr name=\"AuthorId\" desc=\"Unique identifier of the author. \" xs:type=\"string\" other:internalname=\"author_id\" other:xpath=\"/json/data/author_id\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"ContextAnnotations\" desc=\"Contains context annotations for the Tweet.\" xs:type=\"string\" other:internalname=\"context_annotations\" other:xpath=\"/json/data/context_annotations\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"ConversationId\" desc=\"The Tweet ID of the original Tweet of the conversation (which includes direct replies, replies of replies).\" xs:type=\"string\" other:internalname=\"conversation_id\" other:xpath=\"/json/data/conversation_id\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"CreatedAt\" desc=\"Creation time of the Tweet.\" xs:type=\"datetime\" other:internalname=\"created_at\" other:xpath=\"/json/data/created_at\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"Entities\" desc=\"Contains details about text that has a special meaning in a Tweet.\" xs:type=\"string\" other:internalname=\"entities\" other:xpath=\"/json/data/entities\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"InReplyToUserId\" desc=\"If this Tweet is a Reply, indicates the user ID of the parent Tweet's author.\" xs:type=\"string\" other:internalname=\"in_reply_to_user_id\" other:xpath=\"/json/data/in_reply_to_user_id\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"Lang\" desc=\"Language of the Tweet, if detected by Twitter. Returned as a BCP47 language tag.\" xs:type=\"string\" other:internalname=\"lang\" other:xpath=\"/json/data/lang\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"PossiblySensitive\" desc=\"Indicates if this Tweet contains URLs marked as sensitive, for example content suitable for mature audiences.\" xs:type=\"bool\" other:internalname=\"possibly_sensitive\" other:xpath=\"/json/data/possibly_sensitive\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"ReferencedTweets\" desc=\"A list of Tweets this Tweet refers to. \" xs:type=\"string\" other:internalname=\"referenced_tweets\" other:xpath=\"/json/data/referenced_tweets\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"ReplySettings\" desc=\"Shows who can reply to this Tweet. Fields returned are everyone, mentionedUsers, and following.\" xs:type=\"string\" other:internalname=\"reply_settings\" other:xpath=\"/json/data/reply_settings\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"Source\" desc=\"The name of the app the user Tweeted from.\" xs:type=\"string\" other:internalname=\"source\" other:xpath=\"/json/data/source\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"Text\" desc=\"The content of the Tweet.\" xs:type=\"string\" other:internalname=\"text\" other:xpath=\"/json/data/text\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"EditHistoryTweetIds\" desc=\"Unique identifiers indicating all versions of an edited Tweet. For Tweets with no edits, there will be one ID. For Tweets with an edit history, there will be multiple IDs.\" xs:type=\"string\" other:internalname=\"edit_history_tweet_ids\" other:xpath=\"/json/data/edit_history_tweet_ids\" other:fieldOwner=\"tweet.fields\" />")
        .append("<attr name=\"GeoCoordinates\" desc=\"A pair of decimal values representing the precise location of the user (latitude, longitude). This value be null unless the user explicitly shared their precise location.\" xs:type=\"string\" other:internalname=\"geo\" other:xpath=\"/json/data/geo/coordinates/coordinates\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"geo\" />")
        .append("<attr name=\"GeoCoordinatesType\" desc=\"Describes the type of coordinate.\" xs:type=\"string\" other:internalname=\"geo\" other:xpath=\"/json/data/geo/coordinates/type\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"geo\" />")
        .append("<attr name=\"GeoPlaceId\" desc=\"The unique identifier of the place, if this is a point of interest tagged in the Tweet.\" xs:type=\"string\" other:internalname=\"geo\" other:xpath=\"/json/data/geo/place_id\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"geo\" />")
        .append("<attr name=\"AttachmentsMediaKeys\" desc=\"List of unique identifiers of media attached to this Tweet.\" xs:type=\"string\" other:internalname=\"media_keys\" other:xpath=\"/json/data/attachments/media_keys\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"attachments\" />")
        .append("<attr name=\"AttachmentsPollIds\" desc=\"List of unique identifiers of polls present in the Tweets returned. \" xs:type=\"string\" other:internalname=\"poll_ids\" other:xpath=\"/json/data/attachments/poll_ids\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"attachments\" />")
        .append("<attr name=\"EditsRemaining\" desc=\"Indicates the number of remaining edits for the tweet.\" xs:type=\"int\" other:internalname=\"edits_remaining\" other:xpath=\"/json/data/edit_controls/edits_remaining\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"edit_controls\" />")
        .append("<attr name=\"IsEditEligible\" desc=\"Indicates if a Tweet is eligible for edit.\" xs:type=\"bool\" other:internalname=\"is_edit_eligible\" other:xpath=\"/json/data/edit_controls/is_edit_eligible\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"edit_controls\" />")
        .append("<attr name=\"EditableUntil\" desc=\"Indicates how long the tweet is editable for.\" xs:type=\"datetime\" other:internalname=\"editable_until\" other:xpath=\"/json/data/edit_controls/editable_until\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"edit_controls\" />")
        .append("<attr name=\"RetweetCount\" desc=\"Number of times this Tweet has been Retweeted.\" xs:type=\"int\" other:internalname=\"retweet_count\" other:xpath=\"/json/data/public_metrics/retweet_count\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"public_metrics\" />")
        .append("<attr name=\"ReplyCount\" desc=\"Number of Replies of this Tweet.\" xs:type=\"int\" other:internalname=\"reply_count\" other:xpath=\"/json/data/public_metrics/reply_count\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"public_metrics\" />")
        .append("<attr name=\"LikeCount\" desc=\"Number of Likes of this Tweet.\" xs:type=\"int\" other:internalname=\"like_count\" other:xpath=\"/json/data/public_metrics/like_count\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"public_metrics\" />")
        .append("<attr name=\"QuoteCount\" desc=\"Number of times this Tweet has been Retweeted with a comment (also known as Quote).\" xs:type=\"int\" other:internalname=\"quote_count\" other:xpath=\"/json/data/public_metrics/quote_count\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"public_metrics\" />")
        .append("<attr name=\"ImpressionCount\" desc=\"Number of times this Tweet has been viewed.\" xs:type=\"int\" other:internalname=\"impression_count\" other:xpath=\"/json/data/public_metrics/impression_count\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"public_metrics\" />")
        .append("<attr name=\"WithheldCopyRight\" desc=\"Indicates if the content is being withheld for on the basis of copyright infringement.\" xs:type=\"string\" other:internalname=\"copyright\" other:xpath=\"/json/data/withheld/copyright\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"withheld\" />")
        .append("<attr name=\"WithheldCountryCodes\" desc=\"Provides a list of countries where this content is not available.\" xs:type=\"string\" other:internalname=\"country_codes\" other:xpath=\"/json/data/withheld/country_codes\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"withheld\" />")
        .append("<attr name=\"WithheldScope\" desc=\"Indicates whether the content being withheld is a Tweet or a user.\" xs:type=\"string\" other:internalname=\"scope\" other:xpath=\"/json/data/withheld/scope\" other:fieldOwner=\"tweet.fields\" other:containerObject=\"withheld\" />")
        .append("<input name=\"BackfillMinutes\" xs:type=\"int\" other:internalname=\"backfill_minutes\" other:supportedoperators=\"=\" other:filterable=\"true\" description=\"By passing this parameter, you can recover up to five minutes worth of data that you might have missed during a disconnection. The backfilled Tweets will automatically flow through a reconnected stream, with older Tweets generally being delivered before any newly matching Tweets. You must include a whole number between 1 and 5 as the value to this parameter. To use this, please make sure your system is tolerant of duplicate data.\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationName\" value=\"TweetStream\" /><rsb:call op=\"twitterv2adoProviderOperationCaller\"><rsb:push /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // The canSpecifyProjection flag and the endpoint in this script's info element are
        // repeated, in the same order, in the TweetStream row of fillTableInfo.
        twitterSchema.put("TWEETSTREAM.RSD", sb.toString());
        // Reset before Users.
        sb.setLength(0);
        // Users definition. ID is the key and, per its text, takes a comma-separated list of Ids
        // in a WHERE clause. Screen_Name is filterable, with filterName screen_name. The rest are
        // readonly profile and theme columns. The inputs add User_ID, Min_ID and Max_ID, and one
        // GET block uses the user-lookup operation name.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"Users\" description=\"Query a list of users based on the SearchTerms, Id, or Screen_Name.\">")
        .append("<attr name=\"ID\" xs:type=\"string\" readonly=\"true\" key=\"true\" columnsize=\"30\" desc=\"The Id of the user. A comma-separated list of user Ids may be used in the WHERE clause to get data about multiple users.\" />")
        .append("<attr name=\"SearchTerms\" xs:type=\"string\" readonly=\"true\" required=\"false\" other:reflectvalue=\"true\" desc=\"A SearchTerms to use while searching users. This can return up to 1000 results.\" />")
        .append("<attr name=\"Name\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The name of the user.\" />")
        .append("<attr name=\"Screen_Name\" xs:type=\"string\" readonly=\"true\" required=\"true\" desc=\"The screen name of the user.\" other:filterable=true other:filterName=\"screen_name\" />")
        .append("<attr name=\"Location\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The location of the user.\" />")
        .append("<attr name=\"Profile_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The URL for the user's profile.\" />")
        .append("<attr name=\"Profile_Image_URL\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The URL for the image of the user.\" />")
        .append("<attr name=\"Protected\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"The privacy flag of the user. If true, then the user's account is private and only their approved followers can read their tweets or see extended information about them.\" />")
        .append("<attr name=\"Lang\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The ISO language code of the user.\" />")
        .append("<attr name=\"Created_At\" xs:type=\"datetime\" readonly=\"true\" required=\"false\" desc=\"When the user account was created.\" />")
        .append("<attr name=\"Friends_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of people this user is following.\" />")
        .append("<attr name=\"Followers_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of followers the user has.\" />")
        .append("<attr name=\"Favourites_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of favorites the user has.\" />")
        .append("<attr name=\"Statuses_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of status updates or tweets the user has made.\" />")
        .append("<attr name=\"UTC_Offset\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The Coordinated Universal Time offset for the user in seconds.\" />")
        .append("<attr name=\"Time_Zone\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The time zone of the user.\" />")
        .append("<attr name=\"Notifications\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user has notifications enabled.\" />")
        .append("<attr name=\"Geo_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user has geo-enabled turned on in their profile.\" />")
        .append("<attr name=\"Verified\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user account has been verified.\" />")
        .append("<attr name=\"Following\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user is following you.\" />")
        .append("<attr name=\"Contributors_Enabled\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if contributors are enabled for the account. Typically used in multiuser accounts.\" />")
        .append("<attr name=\"Follow_Request_Sent\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"If the user is a protected user, this column indicates if the authenticated user has sent a request to follow them.\" />")
        .append("<attr name=\"Listed_Count\" xs:type=\"integer\" readonly=\"true\" required=\"false\" desc=\"The number of public lists a user is listed in. -1 if unknown.\" />")
        .append("<attr name=\"Is_Translator\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user contributes to translating Twitter in other languages.\" />")
        .append("<attr name=\"Description\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The description of the user.\" />")
        .append("<attr name=\"Url\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"A URL to the user page on Twitter.\" />")
        .append("<attr name=\"Default_Profile\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user is using the default profile design/theme.\" />")
        .append("<attr name=\"Default_Profile_Image\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user is using the default Twitter profile image.\" />")
        .append("<attr name=\"Profile_Background_Color\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Background color for the user's theme.\" />")
        .append("<attr name=\"Profile_Background_Image_Url\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"HTTP URL for the user's background image in their theme settings.\" />")
        .append("<attr name=\"Profile_Background_Image_Url_Https\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"HTTPS URL for the user's background image in their theme settings.\" />")
        .append("<attr name=\"Profile_Background_Tile\" xs:type=\"boolean\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user has used the Tile Background checkbox in their theme settings.\" />")
        .append("<attr name=\"Profile_Image_Url_Https\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"HTTPS URL for the user's profile image.\" />")
        .append("<attr name=\"Profile_Link_Color\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Hexadecimal color code for the user's links.\" />")
        .append("<attr name=\"Profile_Sidebar_Border_Color\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The sidebar border color for the user.\" />")
        .append("<attr name=\"Profile_Sidebar_Fill_Color\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The sidebar fill color for the user.\" />")
        .append("<attr name=\"Profile_Text_Color\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"The hexadecimal color code for text in the user's settings.\" />")
        .append("<attr name=\"Profile_Use_Background_Image\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user is using the background image.\" />")
        .append("<attr name=\"Show_All_Inline_Media\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"Boolean indicating if the user has enabled viewing all in-line media (pictures, videos, etc).\" />")
        .append("<input name=\"NextPageToken\" xs:type=\"string\" readonly=\"true\" required=\"false\" desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\" />")
        .append("<input name=\"User_ID\" description=\"The Id of the user to return results for. This can be used in the WHERE clause of an SQL statement as a comma-separated list. Only up to 100 user Ids can be submitted per request.\" />")
        .append("<input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only users that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid user Id.\" />")
        .append("<input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only users that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid user Id.\" />")
        .append("</rsb:info>")
        .append("<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterUserLookup\" /><rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>")
        .append("</rsb:script>");
        // Stored as USERS.RSD. Many other scripts reference Users.ID, Users.Name or
        // Users.Screen_Name.
        twitterSchema.put("USERS.RSD", sb.toString());
        // Reset before the first .RSB entry.
        sb.setLength(0);
        // GeoSearch is shaped differently from the entries above. It has inputs for coordinates,
        // IP, accuracy, containment, granularity, result count and query text, and outputs for
        // eight place fields. It has no method blocks, so operationname is set and
        // twitteradoOperation is called at the top level, with a push that names no item.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"GeoSearch\" description=\"Run a geo-search against the Twitter service.\">")
        .append("<input name=\"Latitude\" description=\"The latitude to search around. This parameter will be ignored unless it is inside the range -90.0 to 90.0 inclusive. (North is positive.) It will also be ignored if there is not a corresponding Longitude input.\" />")
        .append("<input name=\"Longitude\" description=\"The longitude to search around. The valid ranges for longitude are -180.0 to 180.0 inclusive. (East is positive). This parameter will be ignored if it is outside that range, if it is not a number, if Geo_Enabled is disabled, or if there not a corresponding Latitude input. \" />")
        .append("<input name=\"IP\" description=\"An IP address. Used when attempting to fix geo-location based off of the user.\" />")
        .append("<input name=\"Accuracy\" description=\"A hint on the region in which to search. If a number, then this is a radius in meters, but it can also take a string that is suffixed with ft to specify feet. If this is not passed in, then it is assumed to be 0m. \" />")
        .append("<input name=\"ContainedWithin\" description=\"The place Id that you would like to restrict the search results to. Setting this value means only places within the given place Id will be found.\" />")
        .append("<input name=\"Granularity\" description=\"The minimal granularity of place types to return. Valid values are poi, neighborhood, city, admin, or country. If no granularity is provided for the request, neighborhood is assumed. Setting this to city, for example, will find places that have a type of city, admin, or country. \" />")
        .append("<input name=\"MaxResults\" description=\"A hint as to the number of results to return. This does not guarantee that the number of results returned will equal MaxResults, but instead informs how many nearby results to return.\" />")
        .append("<input name=\"Query\" description=\"Free-form text to match against while executing a geo-based query. This parameter is best suited for finding nearby locations by name. Note that the query must be URL encoded.\" />")
        .append("<output name=\"Id\" desc=\"The place Id.\" />")
        .append("<output name=\"Name\" desc=\"Name of the place.\" />")
        .append("<output name=\"Country\" desc=\"The country name where the coordinates are located.\" />")
        .append("<output name=\"CountryCode\" desc=\"The code for the country.\" />")
        .append("<output name=\"FullName\" desc=\"Full name of the place.\" />")
        .append("<output name=\"Latitude\" desc=\"The latitude of the place.\" />")
        .append("<output name=\"Longitude\" desc=\"The longitude of the place.\" />")
        .append("<output name=\"PlaceType\" desc=\"The type of place (city, neighborhood, etc.)\" />")
        .append("</rsb:info>")
        .append("<rsb:set attr=\"operationname\" value=\"twitterGeoSearch\" />")
        .append("<rsb:call op=\"twitteradoOperation\" output=\"out\">")
        .append("<rsb:push />")
        .append("</rsb:call>")
        .append("</rsb:script>");
        // Keyed with the .RSB suffix, so a caller must ask for GeoSearch.rsb. GeoSearch.rsd
        // matches nothing, and getScript returns null.
        twitterSchema.put("GEOSEARCH.RSB", sb.toString());
        // Reset before GetOAuthAccessToken.
        sb.setLength(0);
        // GetOAuthAccessToken sets operationname and calls twitteradoGetAccessToken. It then
        // copies out.secret_key and out.access_token into toout fields, each falling back to an
        // empty string through def(''), sets expiresin to -1 and pushes toout. A result lacking
        // either field therefore still yields one row, with an empty string in that output. An
        // input named * is declared alongside the named ones.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"GetOAuthAccessToken\" description=\"Obtains the OAuth access token to be used for authentication with Twitter. If using a Windows application, set AuthMode to APP. If using a Web App, set AuthMode to WEB and specify the AuthToken, AuthKey, and Verifier returned by GetOAuthAuthorizationUrl.\">")
        .append("<input name=\"AuthMode\" description=\"Enter either APP or WEB. The type of authentication mode to use. Set to APP to get authentication tokens via a Windows app (.exe). Set to WEB to get authentication tokens via a Web app.\" default=\"APP\" />")
        .append("<input name=\"AuthToken\" description=\"The authentication token returned by GetOAuthAuthorizationUrl. Required for only the Web AuthMode.\" />")
        .append("<input name=\"AuthKey\" description=\"The AuthKey returned by GetOAuthAuthorizationUrl. Required for only the Web AuthMode.\" />")
        .append("<input name=\"Verifier\" description=\"The verifier token returned by Twitter after using the URL obtained with GetOAuthAuthorizationURL. Required for only the Web AuthMode.\" />")
        .append("<input name=\"State\" desc=\"Any value that you wish to be sent with the callback.\" />")
        .append("<input name=\"*\" />")
        .append("<output name=\"OAuthAccessToken\" description=\"The OAuth access token.\" />")
        .append("<output name=\"OAuthAccessTokenSecret\" description=\"The OAuth access token secret.\" />")
        .append("<output name=\"ExpiresIn\" description='The remaining lifetime on the access token. A -1 denotes that it will not expire.' />")
        .append("</rsb:info>")
        .append("<rsb:set attr=\"operationname\" value=\"twitterAuth\" />")
        .append("<rsb:call op=\"twitteradoGetAccessToken\" output=\"out\">")
        .append("<rsb:set attr=\"toout.oauthaccesstokensecret\" value=\"[out.secret_key | def('')]\" />")
        .append("<rsb:set attr=\"toout.oauthaccesstoken\" value=\"[out.access_token | def('')]\" />")
        .append("<rsb:set attr=\"toout.expiresin\" value=\"-1\" />")
        .append("<rsb:push item=\"toout\" />")
        .append("</rsb:call>")
        .append("</rsb:script>");
        // Stored as GETOAUTHACCESSTOKEN.RSB.
        twitterSchema.put("GETOAUTHACCESSTOKEN.RSB", sb.toString());
        // Reset before GetOAuthAuthorizationURL.
        sb.setLength(0);
        // Renames the operation's token, secret_key and url fields to authtoken, authkey and url
        // on toout, each defaulting to an empty string, so the pushed row always carries all three
        // outputs. AuthToken and AuthKey are the values GetOAuthAccessToken lists as inputs for
        // its web mode, so the two scripts are used in that order.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Gets the authorization URL, AuthToken, and AuthKey from Twitter. Navigate to the authorization URL in an Internet browser. This will return a verifier token that you will need to use as input along with the AuthToken for the GetOAuthAccessToken stored procedure.\">")
        .append("<input name=\"CallbackURL\" desc=\"The URL that Twitter will return to after the user has authorized your app.\" />")
        .append("<input name=\"State\" desc=\"Any value that you wish to be sent with the callback.\" />")
        .append("<input name=\"*\" />")
        .append("<output name=\"URL\" desc=\"The URL to be entered into a Web browser to obtain the verifier token and authorize your Twitter app with.\" />")
        .append("<output name=\"AuthToken\" desc=\"A token used as input for the GetOAuthAccessToken stored procedure to verify the request and obtain the OAuth access token.\" />")
        .append("<output name=\"AuthKey\" desc=\"A key used as input for the GetOAuthAccessToken stored procedure to verify the request and obtain the OAuth access token.\" />")
        .append("</rsb:info>")
        .append("<rsb:set attr=\"operationname\" value=\"twitterGetUserAuthorizationURL\" />")
        .append("<rsb:call op=\"twitteradoOperation\" output=\"out\">")
        .append("<rsb:set attr=\"toout.authtoken\" value=\"[out.token | def('')]\" />")
        .append("<rsb:set attr=\"toout.authkey\" value=\"[out.secret_key | def('')]\" />")
        .append("<rsb:set attr=\"toout.url\" value=\"[out.url | def('')]\" />")
        .append("<rsb:push item=\"toout\" />")
        .append("</rsb:call>")
        .append("</rsb:script>");
        // Stored as GETOAUTHAUTHORIZATIONURL.RSB.
        twitterSchema.put("GETOAUTHAUTHORIZATIONURL.RSB", sb.toString());
        // Reset before GetRemainingRequests.
        sb.setLength(0);
        // Copies five fields of the rate-limit operation's out result into toout one by one, each
        // defaulting to an empty string. An output added to the info element also needs a matching
        // rsb:set line here, or it is never filled.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"GetRemainingRequests\" description=\"Returns the number of remaining requests that can be made to Twitter and how long until the request limit is reset.\">")
        .append("<input name=\"Resources\" desc=\"A comma-separated list of the resources you want to request rate limit information about. For example: search,users,statuses\" />")
        .append("<output name=\"Remaining_Requests\" desc=\"The number of remaining API requests.\" />")
        .append("<output name=\"Reset_Time\" desc=\"When your available API requests will reset.\" />")
        .append("<output name=\"Reset_Time_Seconds\" desc=\"The time in seconds since 1/1/1970 when your remaining API requests will be reset.\" />")
        .append("<output name=\"Limit\" desc=\"Your limit of total API requests per window. At the moment, each window is 15 minutes.\" />")
        .append("<output name=\"Api_Request\" desc=\"The API request the rate limit information returned goes with.\" />")
        .append("</rsb:info>")
        .append("<rsb:set attr=\"operationname\" value=\"twitterRateLimitStatus\" />")
        .append("<rsb:call op=\"twitteradoOperation\" output=\"out\">")
        .append("<rsb:set attr=\"toout.remaining_requests\" value=\"[out.remaining_requests | def('')]\" />")
        .append("<rsb:set attr=\"toout.reset_time\" value=\"[out.reset_time | def('')]\" />")
        .append("<rsb:set attr=\"toout.limit\" value=\"[out.limit | def('')]\" />")
        .append("<rsb:set attr=\"toout.reset_time_seconds\" value=\"[out.reset_time_seconds | def('')]\" />")
        .append("<rsb:set attr=\"toout.api_request\" value=\"[out.api_request | def('')]\" />")
        .append("<rsb:push item=\"toout\" />")
        .append("</rsb:call>")
        .append("</rsb:script>");
        // Stored as GETREMAININGREQUESTS.RSB.
        twitterSchema.put("GETREMAININGREQUESTS.RSB", sb.toString());
        // Reset before ReverseGeoSearch.
        sb.setLength(0);
        // ReverseGeoSearch has the same shape as GeoSearch, with a smaller input set (accuracy,
        // granularity, coordinates, result count) and the reverse-geocode operation name. Its
        // eight outputs are the same place fields.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"ReverseGeoSearch\" description=\"Reverse-searches a place based on the specified latitude and longitude.\">")
        .append("<input name=\"Accuracy\" description=\"A hint on the region in which to search. If a number, then this is a radius in meters, but it can also take a string that is suffixed with ft to specify feet. If this is not passed in, then it is assumed to be 0m. \" />")
        .append("<input name=\"Granularity\" description=\"This is the minimal granularity of place types to return. Valid values are poi, neighborhood, city, admin, or country. If no granularity is provided for the request, neighborhood is assumed. Setting this to city, for example, will find places that have a type of city, admin, or country. \" />")
        .append("<input name=\"Latitude\" description=\"The latitude to search around. This parameter will be ignored unless it is inside the range -90.0 to 90.0 inclusive. (North is positive.) It will also be ignored if there is not a corresponding Longitude input.\" />")
        .append("<input name=\"Longitude\" description=\"The longitude to search around. The valid ranges for longitude are -180.0 to  180.0 inclusive. (East is positive.) This parameter will be ignored if it is outside that range, if it is not a number, if Geo_Enabled is disabled, or if there not a corresponding Latitude input.\" />")
        .append("<input name=\"MaxResults\" description=\"A hint as to the number of results to return. This does not guarantee that the number of results returned will equal MaxResults, but instead informs how many nearby results to return.\" />")
        .append("<output name=\"Id\" desc=\"The place Id.\" />")
        .append("<output name=\"Name\" desc=\"Name of the place.\" />")
        .append("<output name=\"Country\" desc=\"The country name where the coordinates are located.\" />")
        .append("<output name=\"CountryCode\" desc=\"The code of the country.\" />")
        .append("<output name=\"FullName\" desc=\"Full name of the place.\" />")
        .append("<output name=\"Latitude\" desc=\"The latitude of the place.\" />")
        .append("<output name=\"Longitude\" desc=\"The longitude of the place.\" />")
        .append("<output name=\"PlaceType\" desc=\"The type of place (i.e., city, neighborhood, etc.)\" />")
        .append("</rsb:info>")
        .append("<rsb:set attr=\"operationname\" value=\"twitterGeoReverseGeocode\" />")
        .append("<rsb:call op=\"twitteradoOperation\" output=\"out\">")
        .append("<rsb:push />")
        .append("</rsb:call>")
        .append("</rsb:script>");
        // Stored as REVERSEGEOSEARCH.RSB.
        twitterSchema.put("REVERSEGEOSEARCH.RSB", sb.toString());
        // Reset before UploadMedia.
        sb.setLength(0);
        // UploadMedia accepts either MediaFilePath, which per its text takes precedence over
        // Content, or a Content stream marked streaminput, described as needing FileName and
        // ContentSize. It sets operationName to UploadMedia, calls twitteradoOperation and pushes
        // toout. MediaId is its one declared output.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"UploadMedia\" description=\"Uploads an image or video. Only JPG, PNG, GIF, WEBP, MP4 media types are supported.\">")
        .append("<input name=\"MediaFilePath\" description=\"A comma-separated list of media file paths to upload. Takes precedence over 'Content' inputs. You can include up to 4 photos or 1 animated GIF or 1 video in a Tweet/DM with INSERT statements.\" other:ispath=\"true\" />")
        .append("<input name=\"Content\" description=\"The image or video data as an InputStream (JPG, PNG, GIF, WEBP or MP4).\" streaminput=\"true\" />")
        .append("<input name=\"FileName\" description=\"The file name including extension to be used with the Content input. FileName is required for Content input.\" />")
        .append("<input name=\"ContentSize\" description=\"The total size in bytes for the Content InputStream. Required when the Content input is used instead of MediaFilePath.\" />")
        .append("<input name=\"MediaCategory\" description=\"A comma-separated list of media categories for each file path to upload or a single media category for a Content input.\" />")
        .append("<output name=\"MediaId\" description=\"The Ids of the media uploaded.\" />")
        .append("</rsb:info>")
        .append("<rsb:set attr=\"operationName\" value=\"UploadMedia\" />")
        .append("<rsb:call op=\"twitteradoOperation\" out=\"toout\">")
        .append("<rsb:push item=\"toout\" />")
        .append("</rsb:call>")
        .append("</rsb:script>");
        // Stored as UPLOADMEDIA.RSB.
        twitterSchema.put("UPLOADMEDIA.RSB", sb.toString());
        // Reset before the hidden SYS_ entries.
        sb.setLength(0);
        // A hidden entry (other:ishidden) with two required inputs. It pushes the result of
        // coreInstallLicense directly, with no Twitter operation.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">")
        .append("<input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" />")
        .append("<input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" />")
        .append("</rsb:info>")
        .append("<rsb:push op=\"coreInstallLicense\" />")
        .append("</rsb:script>");
        // SYS_ACTIVATELICENSE and SYS_INSTALLTRIALLICENSE below both push coreInstallLicense; they
        // differ only in their declared inputs.
        twitterSchema.put("SYS_ACTIVATELICENSE.RSB", sb.toString());
        // Reset before SYS_CLEARMETADATACACHE.
        sb.setLength(0);
        // Hidden entry whose CacheType input lists the allowed values All, Tables, Views,
        // TableColumns, Procedures and ProcedureParameters, with an optional Name. It pushes
        // coreClearMetadataCache.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">")
        .append("<input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />")
        .append("<input name=\"Name\" desc=\"The table or procedure name.\" />")
        .append("</rsb:info>")
        .append("<rsb:push op=\"coreClearMetadataCache\" />")
        .append("</rsb:script>");
        // Stored as SYS_CLEARMETADATACACHE.RSB.
        twitterSchema.put("SYS_CLEARMETADATACACHE.RSB", sb.toString());
        // Reset before SYS_INSTALLTRIALLICENSE.
        sb.setLength(0);
        // Hidden entry with three required inputs that pushes coreInstallLicense, like
        // SYS_ACTIVATELICENSE.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">")
        .append("<input name=\"Name\" required=\"true\" desc=\"The user name.\" />")
        .append("<input name=\"Email\" required=\"true\" desc=\"The user email address.\" />")
        .append("<input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" />")
        .append("</rsb:info>")
        .append("<rsb:push op=\"coreInstallLicense\" />")
        .append("</rsb:script>");
        // Stored as SYS_INSTALLTRIALLICENSE.RSB.
        twitterSchema.put("SYS_INSTALLTRIALLICENSE.RSB", sb.toString());
        // Reset before the last entry.
        sb.setLength(0);
        // Marked internal. It declares only a NextPageToken attr, sized 255 and flagged as an
        // api_call extension, and contains no call or push, so the entry carries metadata alone.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">")
        .append("<rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">")
        .append("<attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />")
        .append("</rsb:info>")
        .append("</rsb:script>");
        // After this last put the inner map holds 27 scripts, 18 ending in .RSD and 9 in .RSB.
        // That count is the array length getScriptNames returns for this schema.
        twitterSchema.put("SYS_EXTENSIONCOLUMNS.RSD", sb.toString());
        // Leaves the builder empty. It is local to the static block and goes out of scope after
        // this line.
        sb.setLength(0);
    }

    /**
     * Private, so catalogs come only from forName and getDefault. A bare instance holds the empty
     * field defaults.
     */
    private SchemaCatalog() {
    }

    /**
     * Returns the script XML for a name in any casing. It returns null when the name is null or
     * empty, or when this catalog's map has no such key; hasScript relies on that null.
     */
    public String getScript(String scriptName) {
        // Stays null unless the lookup below succeeds.
        String script = null;
        // Null and empty names are rejected before toUpperCase, which would throw on null. An
        // empty name would also never match, since every stored key has text.
        if (scriptName != null && scriptName.length() > 0) {
            // Stored keys are all upper case, so the argument is upper-cased to match them.
            // Upper-casing uses the root locale, whatever the default one.
            String key = scriptName.toUpperCase(Locale.ROOT);
            // Hashtable rejects null values on put, so a present key never maps to null. The
            // containsKey test therefore separates only found from not found.
            if (this.scripts.containsKey(key)) {
                // Returns the stored String itself. For example, tweets.rsd becomes TWEETS.RSD and
                // yields the Tweets definition.
                script = this.scripts.get(key);
            }
        }
        // Null here means no script, whatever the reason.
        return script;
    }

    /**
     * Returns the summary list of the catalog's schema itself, not a copy. Every catalog for that
     * schema sees the same rows, including any change made through the returned list. For an
     * unknown schema the list is empty.
     */
    public List<String[]> getTableInfo() {
        // Holds 15 rows for Twitter, in the order fillTableInfo added them.
        return this.tableInfo;
    }

    /**
     * True exactly when getScript finds a script, so the same null, empty-name and casing rules
     * apply.
     */
    public boolean hasScript(String scriptName) {
        // hasScript("users.rsd") is true for Twitter, and hasScript("users.rsb") is false.
        return getScript(scriptName) != null;
    }

    /**
     * Builds an array sized to the map and fills it from the key enumeration. Names come out upper
     * case with their suffix, in Hashtable's internal order rather than the order the static block
     * added them.
     */
    public String[] getScriptNames() {
        // Enumerates the keys of the same map getScript reads, so every returned name is accepted
        // by getScript as it stands.
        Enumeration<String> keys = this.scripts.keys();
        // The size is taken before enumerating: 27 for the Twitter schema, 0 for an unknown one,
        // which gives an empty array.
        String[] names = new String[this.scripts.size()];
        // Write index; after the loop it equals the array length.
        int i = 0;
        // Runs once per key, so exactly size() slots are written when the map does not change
        // meanwhile.
        while (keys.hasMoreElements()) {
            // Post-increment stores at i, then advances it.
            names[i++] = keys.nextElement();
        }
        // A new array on each call; changing it does not touch the map.
        return names;
    }

    /**
     * Shorthand for forName with the one schema registered here. The catalog it returns has the 27
     * Twitter scripts and 15 summary rows.
     */
    public static SchemaCatalog getDefault() throws ProviderException {
        // The casing of Twitter does not matter, because forName upper-cases it to TWITTER.
        return forName("Twitter");
    }

    /**
     * Case-insensitive test against the script registry; hasSchema("twitter") is true. A null name
     * throws NullPointerException from toUpperCase.
     */
    public static boolean hasSchema(String schemaName) {
        // Upper-casing with the root locale avoids language-specific rules such as the Turkish
        // dotted and dotless i, so the key matches the one built in the static block whatever the
        // default locale.
        String key = schemaName.toUpperCase(Locale.ROOT);
        // Checks only schemasByName; that registry and tableInfoByName hold the same key here.
        return schemasByName.containsKey(key);
    }

    // An unknown schema yields a catalog with no scripts.
    public static SchemaCatalog forName(String schemaName) throws ProviderException {
        // Same key derivation as hasSchema; a null name fails here with NullPointerException.
        String key = schemaName.toUpperCase(Locale.ROOT);
        // Each call makes a new catalog, even for the same schema; only its two fields point at
        // shared data.
        SchemaCatalog catalog = new SchemaCatalog();
        // When the key is absent, both fields keep their fresh empty defaults, so getScript
        // returns null and getTableInfo returns an empty list.
        if (schemasByName.containsKey(key)) {
            // Assigns the registry's inner map by reference, without copying it.
            catalog.scripts = schemasByName.get(key);
            // Reads tableInfoByName with the same key, so any schema added to schemasByName also
            // needs a list under that key, or tableInfo becomes null here.
            catalog.tableInfo = tableInfoByName.get(key);
        }
        // Never null: a catalog is returned for known and unknown names alike, and hasSchema is
        // the way to tell them apart.
        return catalog;
    }

    /**
     * Registers the Twitter summary list under TWITTER, then fills it. It runs once, from the
     * start of the static block, before any script is built.
     */
    private static void initTableInfo() {
        // Only this list fills the one entry tableInfoByName receives.
        List<String[]> twitterTableInfo = new ArrayList<>();
        // Registering before filling works because the registry keeps a reference to this same
        // list.
        tableInfoByName.put("Twitter".toUpperCase(Locale.ROOT), twitterTableInfo);
        // Fills the list in place; the order of the adds becomes the order getTableInfo returns.
        fillTableInfo(twitterTableInfo);
    }

    // Each entry: object kind, then attribute name/value pairs.
    private static void fillTableInfo(List<String[]> tableInfo) {
        // Index 0 is the kind and the name/value pairs start at index 1: title at 1 and 2,
        // description at 3 and 4, giving length 5. Rows with extra pairs, such as StreamRules with
        // 7 elements and TweetStream with 9, still have odd length. The title and description
        // repeat the AccountSettings script's info element, so editing one text means editing
        // both.
        tableInfo.add(new String[]{"VIEW", "title", "AccountSettings", "description",
                "Query account settings about the currently authenticated user."});
        // TABLE rows are exactly the five entries whose scripts add POST and DELETE blocks:
        // DirectMessages, Favorites, Following, StreamRules and Tweets. Every VIEW row here
        // belongs to a GET-only script.
        tableInfo.add(new String[]{"TABLE", "title", "DirectMessages", "description",
                "Send direct messages and query messages sent and received by the authenticated user."});
        // Favorites is a TABLE; its description matches the Favorites script's info element.
        tableInfo.add(new String[]{"TABLE", "title", "Favorites", "description",
                "Create, delete, and query a list of favorite tweets of the authenticated user and allow the user to favorite new tweets or remove existing favorites."});
        // Followers is a VIEW, matching its GET-only script.
        tableInfo.add(new String[]{"VIEW", "title", "Followers", "description",
                "Query a list of users following the current Twitter account."});
        // Following is a TABLE, matching its POST and DELETE blocks.
        tableInfo.add(new String[]{"TABLE", "title", "Following", "description",
                "Create, delete, and query a list of users that the current Twitter account is following, otherwise known as friends."});
        // ListMembers is a VIEW; the title casing matches the script title, not the upper-case
        // script key.
        tableInfo.add(new String[]{"VIEW", "title", "ListMembers", "description",
                "Query the members of a specified list."});
        // Lists is a VIEW; its description matches the Lists script.
        tableInfo.add(new String[]{"VIEW", "title", "Lists", "description",
                "Query Twitter list information based on a set of criteria."});
        // ListSubscribers is a VIEW, like ListMembers.
        tableInfo.add(new String[]{"VIEW", "title", "ListSubscribers", "description",
                "Query the subscribers to a specified list."});
        // Mentions is a VIEW; its description matches the Mentions script's info element.
        tableInfo.add(new String[]{"VIEW", "title", "Mentions", "description",
                "Query the most recent mentions (tweet containing @username) for the authenticating user."});
        // Retweets is a VIEW, GET only.
        tableInfo.add(new String[]{"VIEW", "title", "Retweets", "description",
                "Query a list of retweets of the authenticated user."});
        // Seven elements: the kind, the two standard pairs, then other:endpoint with the same
        // value as the StreamRules script's info element.
        tableInfo.add(new String[]{"TABLE", "title", "StreamRules", "description",
                "Query, add or delete rules to your stream. After you have added rules to your stream, you can retrieve all of the Tweets that match by querying the TweetStream view.",
                "other:endpoint", "https://api.twitter.com/2/tweets/search/stream/rules"});
        // Trends is a VIEW; no Sys_ or procedure-style entry gets a row here.
        tableInfo.add(new String[]{"VIEW", "title", "Trends", "description",
                "Query the daily trending topics from Twitter."});
        // Tweets is a TABLE, matching its GET, POST and DELETE blocks.
        tableInfo.add(new String[]{"TABLE", "title", "Tweets", "description",
                "Create, delete, and query status updates and tweets from the authenticated user."});
        // Nine elements. Besides title and description, it repeats the TweetStream script's
        // canSpecifyProjection flag and endpoint, in the order they appear in that script's info
        // element.
        tableInfo.add(new String[]{"VIEW", "title", "TweetStream", "description",
                "Query public data flowing through Twitter.", 
                "other:canSpecifyProjection", "true", "other:endpoint", "https://api.twitter.com/2/tweets/search/stream"});
        // Last of the 15 rows, so getTableInfo lists fifteen names while getScriptNames lists 27.
        // No row is added for the SYS_ scripts or any .RSB entry.
        tableInfo.add(new String[]{"VIEW", "title", "Users", "description",
                "Query a list of users based on the SearchTerms, Id, or Screen_Name."});
    }
}
