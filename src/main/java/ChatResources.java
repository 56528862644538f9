/*
 * Supplies the chat interface's default text strings as a ListResourceBundle, keyed by names
 * grouped by window: main panel, buttons, actions, emotions, info panel, private message, options,
 * password, add-room and color dialogs. ResourceBundle lookups fall back to this base bundle when
 * no locale-specific subclass such as ChatResources_en matches, and a key missing from a matched
 * subclass is also resolved here through the parent chain.
 */
import java.util.ListResourceBundle;

/**
 * The class must stay public with a public no-argument constructor (the implicit one here) so
 * ResourceBundle.getBundle can create it by name; its name is the base name that locale suffixes
 * extend.
 */
public class ChatResources extends ListResourceBundle {

    /**
     * Returns the shared static array itself, not a copy; ListResourceBundle reads it on the first
     * lookup to build its key map, so every row must be a two-element array with a String key.
     */
    public Object[][] getContents() { return keyValueArray; }

    /**
     * Every value is a String, including the counts: NummerActions is "7", matching the seven
     * labels Action1..Action7 and their texts ActionTXT1..ActionTXT7, and NummerEmotions is "9"
     * for Emotion1..Emotion9 and EmotionTXT1..EmotionTXT9. Changing a count without adding or
     * removing the matching numbered keys puts them out of step. Values such as " Silence:" and "
     * SEND  " have leading or trailing spaces that are part of the value. The trailing comma after
     * the last row is legal in a Java array initializer.
     */
    static final Object[][] keyValueArray = {

        // main panel
        { "MainButtonClose", "Close" },
        { "MainChoiceEmotions", "Emotions" },
        { "MainButtonPMIgnore", "PM Ignore" },
        { "MainChoiceActions", "Actions" },
        { "MainChoiceMessColor", "Mess.Color" },
        { "MainChoiceNickColor", "NickColor" },

        // main buttons
        { "MainBtnLblExit", "Exit" },
        { "MainBtnLblClear", "Clear" },
        { "MainBtnLblWhoWhere", "Who,Where?" },
        { "MainBtnLblHelp", "Help" },
        { "MainBtnLblOptions", "Options" },
        { "MainBtnLblSilence", "Silence" },
        { "MainBtnLblPMIgnore", "PM Ignore" },
        { "MainBtnLblAutoScroll", "Stop Autoscroll" },
        { "MainBtnLblFloat", "Float" },
        { "MainBtnLblEmbed", "Embed" },

        // room and user buttons
        { "MainBtnLblROOMS", "ROOMS" },
        { "MainBtnLblUSERS", "USERS" },
        { "MainBtnLblJoinR", "Join Room" },
        { "MainBtnLblInfoR", "Info Room" },
        { "MainBtnLblInfoU", "Info User" },
        { "MainBtnLblPriv", "Private" },
        { "MainBtnNewRoom", "NewRoom" },
        { "MainLblNewRoom", "Add NewRoom" },

        // actions
        { "NummerActions", "7" },
        { "Action1", "Hello" },
        { "Action2", "Smile" },
        { "Action3", "Kiss" },
        { "Action4", "Be Right Back" },
        { "Action5", "Buy Next Round" },
        { "Action6", "See Ya Later" },
        { "Action7", "Hugs" },
        { "ActionTXT1", " - says hello to everyone" },
        { "ActionTXT2", " - smiling" },
        { "ActionTXT3", " - sending kisses" },
        { "ActionTXT4", " - will be right back" },
        { "ActionTXT5", " - buying everyone in room a drink" },
        { "ActionTXT6", " - says 'See ya later everyone'" },
        { "ActionTXT7", " - giving hugs" },

        // emotions
        { "NummerEmotions", "9" },
        { "Emotion1", "smile" },
        { "Emotion2", "agree" },
        { "Emotion3", "apologize" },
        { "Emotion4", "beg" },
        { "Emotion5", "cheer" },
        { "Emotion6", "flirt" },
        { "Emotion7", "listen" },
        { "Emotion8", "cry" },
        { "Emotion9", "Parley" },
        { "EmotionTXT1", "sexy smile" },
        { "EmotionTXT2", "agrees" },
        { "EmotionTXT3", "apologizes" },
        { "EmotionTXT4", "begs like a dog" },
        { "EmotionTXT5", "cheers" },
        { "EmotionTXT6", "flirts with the room" },
        { "EmotionTXT7", "listens attentively" },
        { "EmotionTXT8", "crying" },
        { "EmotionTXT9", "wants to talk" },

        // info panel
        { "InfoPanelUsers", "Users:" },
        { "InfoPanelRoom", "Room:" },
        { "InfoPanelNick", "Nick:" },

        // silence and PM ignore
        { "SilenceTitle", "Properties" },
        { "PMIgnoreTitle", "Properties" },
        { "SilenceLBNotSilence", "Not Silence:" },
        { "SilenceLBSilence", " Silence:" },
        { "PMIgnoreLBNotIgnore", "Not Ignore PM from:" },
        { "PMIgnoreLBIgnore", " Ignore PM from:" },

        // private message window
        { "PMW_Title", "Private Message Window" },
        { "PMW_lbl_SendMessage", "Send Message To:" },
        { "PMW_lbl_Message", "Message:" },
        { "PMW_btn_Send", "  SEND  " },
        { "PMW_btn_Cancel", " CANCEL " },

        // options window
        { "OP_Title", " Parley Options " },
        { "OP_txt_Example", "Message" },
        { "OP_chkbox_ServerMsg", "Server messages on/off" },
        { "OP_btn_Ok", "OK" },
        { "OP_btn_Cancel", "Cancel" },

        // password dialog
        { "PSW_Title", "Password required" },
        { "PSW_btn_Ok", "OK" },
        { "PSW_btn_Cancel", "Cancel" },
        { "PSW_lbl_Password", "Password" },

        // add room dialog
        { "ANR_Title", "Add New Room" },
        { "ANR_lbl_RoomName", "Room name" },
        { "ANR_chkbox_withPass", "With password" },
        { "ANR_lbl_Password", "Password" },
        { "ANR_lbl_Again", "Again" },
        { "ANR_btn_Ok", "OK" },
        { "ANR_btn_Cancel", "Cancel" },

        // color window
        { "CCS_Title", "Custom Color - Private message" },
        { "CCS_btn_Ok", "OK" },
        { "CCS_btn_Cancel", "Cancel" },

    };
}
