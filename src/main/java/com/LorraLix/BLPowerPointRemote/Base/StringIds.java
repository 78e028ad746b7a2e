/*
 * Gives names to int identifiers for user-facing strings: about texts, dialog and action bar
 * labels, connection, login and transfer messages, slide playback and pointer labels, and
 * support-library action bar strings. Only constants live here, with no methods or state. Each is
 * a public static final int literal, so javac inlines it into every reading class, and a changed
 * value needs those classes rebuilt. Several names come in near pairs with separate values, so the
 * exact name chosen decides which entry a caller gets.
 */
package com.LorraLix.BLPowerPointRemote.Base;

public final class StringIds
{
	// -----------------------------------------------------
	// Base strings

	public static final int app_name = 2131165253;

	// -----------------------------------------------------
	// About app

	public static final int About = 2131165286;
	/**
	 * The About_ values run from 2131165219 (About_Version) up to 2131165235 (About_SendMeAnEmail)
	 * without a gap, while About, declared just above, is 2131165286 and lies outside that run.
	 */
	public static final int About_Version = 2131165219;
	public static final int PCClientVersion = 2131165255;
	public static final int About_Website = 2131165223;
	public static final int About_Whats_New = 2131165222;
	public static final int About_Copyright_Prefix = 2131165220;
	public static final int About_Copyright_Suffix = 2131165221;
	public static final int About_Mailbox = 2131165224;
	public static final int About_More_Apps = 2131165225;
	public static final int About_Device_Info = 2131165226;
	public static final int About_Android_Language = 2131165227;
	public static final int About_Android_Version = 2131165228;
	public static final int About_OK = 2131165229;
	public static final int About_Buy = 2131165230;
	public static final int About_For_More = 2131165231;
	public static final int About_Visit_Website = 2131165232;
	public static final int About_Directly_Visit_Website = 2131165233;
	public static final int About_Welcome_Email = 2131165234;
	public static final int About_SendMeAnEmail = 2131165235;

	// About app dialog
	public static final int Dialog_Yes = 2131165236;
	/**
	 * Dialog_Yes, Dialog_No and Dialog_ConfirmToExit (2131165236 to 2131165238) are separate from
	 * Yes (2131165340), No (2131165341) and ConfirmToExit (2131165342) declared later, so the two
	 * sets are not interchangeable.
	 */
	public static final int Dialog_No = 2131165237;
	public static final int Dialog_ConfirmToExit = 2131165238;

	// -----------------------------------------------------
	// Action bar actions

	public static final int Action_Help = 2131165260;
	/**
	 * Action_About (2131165265) is a different value from About (2131165286), and Action_Exit
	 * (2131165266) differs from Exit (2131165287). Action_Email, at 2131165264, also differs from
	 * both SendMeAnEmail constants.
	 */
	public static final int Action_About = 2131165265;
	public static final int Action_Email = 2131165264;
	public static final int Action_More_Apps = 2131165263;
	public static final int Action_Rating = 2131165262;
	public static final int Action_Share = 2131165261;
	public static final int Action_Exit = 2131165266;
	public static final int Action_ActionBar_Overlay = 2131165281;

	// Control Pad
	public static final int TipFullScreen = 2131165360;

	public static final int Action_More_Options = 2131165258;
	public static final int Action_Setting_Options = 2131165259;
	/**
	 * Show and hide control pad take neighbouring values, 2131165272 and 2131165273, one per
	 * label.
	 */
	public static final int Action_Show_Control_Pad = 2131165272;
	public static final int Action_Hide_Control_Pad = 2131165273;

	// Connection
	public static final int SelectConnection = 2131165254;
	public static final int Bluetooth = 2131165257;
	public static final int Network = 2131165256;

	// About share
	public static final int ShareTo = 2131165283;

	// About market rate
	public static final int RateApp = 2131165285;

	// About more apps
	public static final int MoreApps = 2131165284;

	// Slide view layout
	public static final int Action_Slide_View_Layout = 2131165269;
	/**
	 * These action labels are declared out of value order: Action_Screen_Mode 2131165267,
	 * Action_Screen_Orientation 2131165268, Action_Slide_View_Layout 2131165269,
	 * Action_ActionBar_Mode 2131165270 and Action_Full_Screen 2131165271. The choices under them,
	 * together with Action_ActionBar_Overlay declared above at 2131165281, span 2131165274 to
	 * 2131165282.
	 */
	public static final int Action_Screen_Mode = 2131165267;
	public static final int Action_Keep_Screen_On = 2131165274;
	public static final int Action_Allow_Screen_Sleep = 2131165275;
	public static final int Action_Screen_Orientation = 2131165268;
	public static final int Action_Orientation_Sensor = 2131165276;
	public static final int Action_Orientation_Portrait = 2131165277;
	public static final int Action_Orientation_Landscape = 2131165278;
	public static final int Action_ActionBar_Mode = 2131165270;
	public static final int Action_Full_Screen = 2131165271;
	public static final int Action_Swipe_Slide_View = 2131165280;
	public static final int Action_Scroll_Slide_View = 2131165279;
	public static final int Action_ActionBar_Standard = 2131165282;

	// Control Pad
	public static final int TipControlPad = 2131165361;

	// Message dialog
	public static final int ConfirmToExit = 2131165342;
	public static final int SendMeAnEmail = 2131165343;
	public static final int Exit = 2131165287;

	// Manual add a server
	public static final int Manual = 2131165292;
	public static final int AddServer = 2131165293;

	// Bluetooth error
	public static final int BluetoothIsNotAvailable = 2131165294;
	public static final int BluetoothWasNotEnabled = 2131165295;

	// WiFi error
	public static final int WiFiIsNotAvailable = 2131165288;
	public static final int WiFiWasNotEnabled = 2131165289;
	public static final int WiFiWasNotConnected = 2131165290;

	// Connect to a remote device
	public static final int Scan = 2131165296;

	/**
	 * NonePaired (2131165297) and NoneFound (2131165298) are distinct from the general None at
	 * 2131165357.
	 */
	public static final int NonePaired = 2131165297;
	public static final int Connect = 2131165317;
	public static final int Forget = 2131165318;
	public static final int NoneFound = 2131165298;
	public static final int PairedDevices = 2131165299;
	public static final int AvailableDevices = 2131165291;
	public static final int PairedDevice = 2131165300;
	public static final int OtherAvailableDevices = 2131165301;
	public static final int SelectDeviceToConnect = 2131165302;

	public static final int Cancel = 2131165326;

	// Scanning
	public static final int Scanning = 2131165303;

	// Connecting
	public static final int UnableToConnectDevice = 2131165304;
	public static final int SucceedToConnectDevice = 2131165305;

	// Handshaking and login
	public static final int FailToHandshakingDevice = 2131165306;
	public static final int DeviceHasDisconnected = 2131165307;

	// Waiting
	public static final int ConnectingDevice = 2131165309;
	/**
	 * Waiting (2131165308) sits just below ConnectingDevice, HandshakingDevice and LoginDevice
	 * (2131165309 to 2131165311). SucceedToLoginDevice jumps to 2131165327, next to
	 * FailToLoginDevice at 2131165328.
	 */
	public static final int HandshakingDevice = 2131165310;
	public static final int LoginDevice = 2131165311;
	public static final int Waiting = 2131165308;
	public static final int SucceedToLoginDevice = 2131165327;

	// Failed to login
	public static final int UserName = 2131165323;
	public static final int Password = 2131165324;
	public static final int ShowPassword = 2131165325;
	public static final int FailToLoginDevice = 2131165328;
	public static final int IncorrectUserNameOrPassword = 2131165329;

	// Input IP address and Port number
	public static final int InputIPAddress = 2131165319;
	public static final int InputPortNumber = 2131165320;
	public static final int InvalidPortNumber = 2131165321;
	public static final int Login = 2131165322;

	// Server information
	public static final int IPAddress = 2131165312;
	/**
	 * IPAddress and PortNumber (2131165312, 2131165313) are a separate pair from ServerIP and
	 * ServerPort (2131165314, 2131165316), and from InputIPAddress and InputPortNumber
	 * (2131165319, 2131165320) above.
	 */
	public static final int PortNumber = 2131165313;
	public static final int ServerIP = 2131165314;
	public static final int ServerMAC = 2131165315;
	public static final int ServerPort = 2131165316;

	// Click here
	public static final int Click_Here = 2131165239;

	// Selection
	public static final int SelectPPFileToControl = 2131165330;

	// Receiving
	public static final int Receiving = 2131165331;
	public static final int Refresh = 2131165333;

	// Slide none received
	public static final int NoneReceived = 2131165332;

	// Failed to opening or finding file
	public static final int FailToOpenFile = 2131165334;

	// SD Card is not available
	public static final int SDCardIsNotAvailable = 2131165335;

	// Receiving slide data information
	public static final int ReceivingSlideFormat = 2131165336;

	// Presention is done information
	public static final int PresentationIsDone = 2131165337;

	// Failed to receiving presentation
	public static final int FailToReceivieSlide = 2131165338;

	// Press back button again
	public static final int PressBackButtonAgain = 2131165339;

	// Play slide
	public static final int Stop = 2131165345;
	/**
	 * Play (2131165344) is one below Stop, and Previous (2131165346) is one below Next, so each
	 * pair is declared in the reverse of its value order.
	 */
	public static final int Play = 2131165344;
	public static final int Next = 2131165347;
	public static final int Previous = 2131165346;
	
	/**
	 * DrawByMouseSimulation (2131165353) comes right after TapInsideToConfirm (2131165352), which
	 * is declared below it.
	 */
	public static final int DrawByMouseSimulation = 2131165353;

	// Tap inside to confirm
	public static final int TapInsideToConfirm = 2131165352;

	// Pointer mode
	public static final int PointerMode = 2131165348;
	/**
	 * PointerMode through PenColor are consecutive, from 2131165348 to 2131165351.
	 */
	public static final int PointerArrow = 2131165349;
	public static final int PointerPen = 2131165350;
	public static final int PenColor = 2131165351;

	// Whats' New information
	public static final int WhatsNew1 = 2131165362;
	/**
	 * WhatsNew1 to WhatsNew3 take 2131165362 to 2131165364 in order, one step apart.
	 */
	public static final int WhatsNew2 = 2131165363;
	public static final int WhatsNew3 = 2131165364;

	// None, None device name, None notes
	public static final int None = 2131165357;
	/**
	 * Notes (2131165354) and SlideNotes (2131165355) are two different values, with SlideImage
	 * between SlideNotes and None.
	 */
	public static final int Notes = 2131165354;
	public static final int SlideImage = 2131165356;
	public static final int SlideNotes = 2131165355;

	// No/Yes, Paired devices list, PowerPoint files
	public static final int No = 2131165341;
	/**
	 * DevicesList and PowerPoointFilesList take 2131165358 and 2131165359, just after None.
	 */
	public static final int Yes = 2131165340;
	public static final int DevicesList = 2131165358;
	public static final int PowerPoointFilesList = 2131165359;

	// -----------------------------------------------------
	// Support library action bar strings
	public static final int abc_action_bar_home_description = 2131165241;
	/**
	 * Unlike in ControlIds, these support-library values (2131165240 to 2131165252) fall between
	 * Click_Here (2131165239) and app_name (2131165253), so no single threshold separates them
	 * from the app's own strings.
	 */
	public static final int abc_action_bar_up_description = 2131165242;
	public static final int abc_action_menu_overflow_description = 2131165243;
	public static final int abc_action_mode_done = 2131165240;
	public static final int abc_activity_chooser_view_see_all = 2131165250;
	public static final int abc_activitychooserview_choose_application = 2131165249;
	public static final int abc_searchview_description_clear = 2131165246;
	public static final int abc_searchview_description_query = 2131165245;
	public static final int abc_searchview_description_search = 2131165244;
	public static final int abc_searchview_description_submit = 2131165247;
	public static final int abc_searchview_description_voice = 2131165248;
	public static final int abc_shareactionprovider_share_with = 2131165252;
	public static final int abc_shareactionprovider_share_with_application = 2131165251;
};
