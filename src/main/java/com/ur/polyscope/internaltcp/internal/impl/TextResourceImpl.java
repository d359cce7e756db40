package com.ur.polyscope.internaltcp.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {

    /**
     * The bundle base name is the part of this path after "resources/", so it resolves to
     * "i18n/internal-tcp_translation" and is looked up on the classpath, not on disk. Any edit to
     * the literal must keep the "resources/" marker, because everything before it is dropped.
     */
    private final String fileName = "/home/builduser/workspace/mod_polyscope/v10.25_toll-gate_mod_polyscope/com.ur.polyscope.internaltcp/src/main/resources/i18n/internal-tcp_translation".substring("/home/builduser/workspace/mod_polyscope/v10.25_toll-gate_mod_polyscope/com.ur.polyscope.internaltcp/src/main/resources/i18n/internal-tcp_translation".lastIndexOf("resources/")+"resources/".length());
    private ResourceBundle resource;
    private ResourceBundle defaultResource;

    @Inject
    public TextResourceImpl(LocaleProvider localeProvider) {
        // The locale is read once, at construction. A later change in the provider does not affect
        // an instance that already exists.
        this(localeProvider.getLocale());
    }

    public TextResourceImpl(Locale locale) {
            // The root-locale bundle is loaded separately so that getDefaultLocale can offer the
            // untranslated text. Both lookups use UTF8Control so the property files are read as
            // UTF-8. getBundle throws MissingResourceException here if the base name cannot be
            // found, and this constructor does not catch it.
            defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());
            // For the requested locale, getBundle falls back through parent locales, so a key
            // missing from a translation can still resolve from a less specific bundle.
            resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }

    /**
     * This constructor exists only for getDefaultLocale. Both fields point at the same root
     * bundle, so calling getDefaultLocale again on the result yields root text once more.
     */
    private TextResourceImpl(ResourceBundle defaultResource) {
        this.defaultResource = defaultResource;
        resource = defaultResource;
    }

    /**
    * @return value for the key Illegal_Name
    */
    @Override
    public java.lang.String illegalName() {
        // Every accessor follows this pattern. A key that is absent from the bundle and its
        // parents, or whose value is not a String, is caught here and shown as the key wrapped in
        // "!" marks. This keeps screens from failing on an untranslated entry, and makes the gap
        // visible in the UI.
        try {
            return resource.getString("Illegal_Name");
        } catch(Exception e) {
        return "!Illegal_Name!";
        }
    }
    /**
    * @return value for the key setTCP
    */
    @Override
    public java.lang.String setTCP() {
        try {
            return resource.getString("setTCP");
        } catch(Exception e) {
        return "!setTCP!";
        }
    }
    /**
    * @return value for the key Cancel
    */
    @Override
    public java.lang.String Cancel() {
        try {
            return resource.getString("Cancel");
        } catch(Exception e) {
        return "!Cancel!";
        }
    }
    /**
    * @return value for the key radUnit
    */
    @Override
    public java.lang.String radUnit() {
        try {
            return resource.getString("radUnit");
        } catch(Exception e) {
        return "!radUnit!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardTipToUseArrows
    */
    @Override
    public java.lang.String payloadEstimationWizardTipToUseArrows() {
        try {
            return resource.getString("payloadEstimationWizardTipToUseArrows");
        } catch(Exception e) {
        return "!payloadEstimationWizardTipToUseArrows!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardStep2Title
    */
    @Override
    public java.lang.String payloadEstimationWizardStep2Title() {
        try {
            return resource.getString("payloadEstimationWizardStep2Title");
        } catch(Exception e) {
        return "!payloadEstimationWizardStep2Title!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardIntroTitle
    */
    @Override
    public java.lang.String payloadEstimationWizardIntroTitle() {
        try {
            return resource.getString("payloadEstimationWizardIntroTitle");
        } catch(Exception e) {
        return "!payloadEstimationWizardIntroTitle!";
        }
    }
    /**
    * @return value for the key units
    */
    @Override
    public java.lang.String units() {
        try {
            return resource.getString("units");
        } catch(Exception e) {
        return "!units!";
        }
    }
    /**
    * @return value for the key FeatureNotSelected
    */
    @Override
    public java.lang.String FeatureNotSelected() {
        try {
            return resource.getString("FeatureNotSelected");
        } catch(Exception e) {
        return "!FeatureNotSelected!";
        }
    }
    /**
    * @return value for the key Orientation
    */
    @Override
    public java.lang.String Orientation() {
        try {
            return resource.getString("Orientation");
        } catch(Exception e) {
        return "!Orientation!";
        }
    }
    /**
    * @return value for the key Payload
    */
    @Override
    public java.lang.String Payload() {
        try {
            return resource.getString("Payload");
        } catch(Exception e) {
        return "!Payload!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardStep1Description
    */
    @Override
    public java.lang.String payloadEstimationWizardStep1Description() {
        try {
            return resource.getString("payloadEstimationWizardStep1Description");
        } catch(Exception e) {
        return "!payloadEstimationWizardStep1Description!";
        }
    }
    /**
    * @return value for the key tcpConfiguration
    */
    @Override
    public java.lang.String tcpConfiguration() {
        try {
            return resource.getString("tcpConfiguration");
        } catch(Exception e) {
        return "!tcpConfiguration!";
        }
    }
    /**
    * @return value for the key ModifyPointNumber
    */
    @Override
    public java.lang.String ModifyPointNumber(int number) {
        try {
            // The catch also covers failures during substitution, not only a missing key. The
            // marker text never contains the argument value.
            String template = resource.getString("ModifyPointNumber");
            // replaceAll treats the pattern as a regex, which is why the braces are escaped. The
            // replacement is also parsed, so "$" or "\" in it would be special; a decimal int
            // never contains either. For example, number 3 turns "Point {number:int}" into "Point
            // 3". If the placeholder is missing, the template comes back unchanged.
            template = template.replaceAll("\\{number\\:int\\}", ""+number);
            return template;
        } catch(Exception e) {
        return "!ModifyPointNumber!";
        }
    }
    /**
    * @return value for the key setPositionPoint
    */
    @Override
    public java.lang.String setPositionPoint(int positionNumber) {
        try {
            String template = resource.getString("setPositionPoint");
            // Only the exact token "{positionNumber:int}" is replaced. A bundle entry spelled
            // differently is returned with its placeholder left in.
            template = template.replaceAll("\\{positionNumber\\:int\\}", ""+positionNumber);
            return template;
        } catch(Exception e) {
        return "!setPositionPoint!";
        }
    }
    /**
    * @return value for the key Undefined
    */
    @Override
    public java.lang.String Undefined() {
        try {
            return resource.getString("Undefined");
        } catch(Exception e) {
        return "!Undefined!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardStep3Title
    */
    @Override
    public java.lang.String payloadEstimationWizardStep3Title() {
        try {
            return resource.getString("payloadEstimationWizardStep3Title");
        } catch(Exception e) {
        return "!payloadEstimationWizardStep3Title!";
        }
    }
    /**
    * @return value for the key CalculatedOrientation
    */
    @Override
    public java.lang.String CalculatedOrientation() {
        try {
            return resource.getString("CalculatedOrientation");
        } catch(Exception e) {
        return "!CalculatedOrientation!";
        }
    }
    /**
    * @return value for the key toolflange
    */
    @Override
    public java.lang.String toolflange() {
        try {
            return resource.getString("toolflange");
        } catch(Exception e) {
        return "!toolflange!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardFinishDescription
    */
    @Override
    public java.lang.String payloadEstimationWizardFinishDescription() {
        try {
            return resource.getString("payloadEstimationWizardFinishDescription");
        } catch(Exception e) {
        return "!payloadEstimationWizardFinishDescription!";
        }
    }
    /**
    * @return value for the key Name_is_already_used
    */
    @Override
    public java.lang.String nameIsAlreadyUsed() {
        try {
            return resource.getString("Name_is_already_used");
        } catch(Exception e) {
        return "!Name_is_already_used!";
        }
    }
    /**
    * @return value for the key IgnoreActiveTCP
    */
    @Override
    public java.lang.String IgnoreActiveTCP() {
        try {
            return resource.getString("IgnoreActiveTCP");
        } catch(Exception e) {
        return "!IgnoreActiveTCP!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardFinishTitle
    */
    @Override
    public java.lang.String payloadEstimationWizardFinishTitle() {
        try {
            return resource.getString("payloadEstimationWizardFinishTitle");
        } catch(Exception e) {
        return "!payloadEstimationWizardFinishTitle!";
        }
    }
    /**
    * @return value for the key measure
    */
    @Override
    public java.lang.String measure() {
        try {
            return resource.getString("measure");
        } catch(Exception e) {
        return "!measure!";
        }
    }
    /**
    * @return value for the key payloadAndCenterOfGravity
    */
    @Override
    public java.lang.String payloadAndCenterOfGravity() {
        try {
            return resource.getString("payloadAndCenterOfGravity");
        } catch(Exception e) {
        return "!payloadAndCenterOfGravity!";
        }
    }
    /**
    * @return value for the key payloadEstimation
    */
    @Override
    public java.lang.String payloadEstimation() {
        try {
            return resource.getString("payloadEstimation");
        } catch(Exception e) {
        return "!payloadEstimation!";
        }
    }
    /**
    * @return value for the key Rename
    */
    @Override
    public java.lang.String Rename() {
        try {
            return resource.getString("Rename");
        } catch(Exception e) {
        return "!Rename!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardStep2Description
    */
    @Override
    public java.lang.String payloadEstimationWizardStep2Description() {
        try {
            return resource.getString("payloadEstimationWizardStep2Description");
        } catch(Exception e) {
        return "!payloadEstimationWizardStep2Description!";
        }
    }
    /**
    * @return value for the key SetAsDefault
    */
    @Override
    public java.lang.String SetAsDefault() {
        try {
            return resource.getString("SetAsDefault");
        } catch(Exception e) {
        return "!SetAsDefault!";
        }
    }
    /**
    * @return value for the key tcpVisualization
    */
    @Override
    public java.lang.String tcpVisualization() {
        try {
            return resource.getString("tcpVisualization");
        } catch(Exception e) {
        return "!tcpVisualization!";
        }
    }
    /**
    * @return value for the key Set
    */
    @Override
    public java.lang.String Set() {
        try {
            return resource.getString("Set");
        } catch(Exception e) {
        return "!Set!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardStep4Title
    */
    @Override
    public java.lang.String payloadEstimationWizardStep4Title() {
        try {
            return resource.getString("payloadEstimationWizardStep4Title");
        } catch(Exception e) {
        return "!payloadEstimationWizardStep4Title!";
        }
    }
    /**
    * @return value for the key Remove
    */
    @Override
    public java.lang.String Remove() {
        try {
            return resource.getString("Remove");
        } catch(Exception e) {
        return "!Remove!";
        }
    }
    /**
    * @return value for the key rememberPayloadWarning
    */
    @Override
    public java.lang.String rememberPayloadWarning() {
        try {
            return resource.getString("rememberPayloadWarning");
        } catch(Exception e) {
        return "!rememberPayloadWarning!";
        }
    }
    /**
    * @return value for the key TeachTCPOrientationTitle
    */
    @Override
    public java.lang.String TeachTCPOrientationTitle() {
        try {
            return resource.getString("TeachTCPOrientationTitle");
        } catch(Exception e) {
        return "!TeachTCPOrientationTitle!";
        }
    }
    /**
    * @return value for the key degreesUnit
    */
    @Override
    public java.lang.String degreesUnit() {
        try {
            return resource.getString("degreesUnit");
        } catch(Exception e) {
        return "!degreesUnit!";
        }
    }
    /**
    * @return value for the key Rotation_Vector_Deg
    */
    @Override
    public java.lang.String rotationVectorDeg() {
        try {
            return resource.getString("Rotation_Vector_Deg");
        } catch(Exception e) {
        return "!Rotation_Vector_Deg!";
        }
    }
    /**
    * @return value for the key CenterOfGravity
    */
    @Override
    public java.lang.String CenterOfGravity() {
        try {
            return resource.getString("CenterOfGravity");
        } catch(Exception e) {
        return "!CenterOfGravity!";
        }
    }
    /**
    * @return value for the key New
    */
    @Override
    public java.lang.String New() {
        try {
            return resource.getString("New");
        } catch(Exception e) {
        return "!New!";
        }
    }
    /**
    * @return value for the key valueOutOfRange
    */
    @Override
    public java.lang.String valueOutOfRange(double minimum, String units, double maximum) {
        try {
            String template = resource.getString("valueOutOfRange");
            // The double is turned into text with Java's default conversion, not with locale
            // formatting. For example, minimum 0.0 becomes "0.0" and 1.5E-4 stays in exponent
            // form, whatever the chosen locale.
            template = template.replaceAll("\\{minimum\\:double\\}", ""+minimum);
            // Here the replacement is caller text, so a units string holding "$" or "\" is read as
            // a group reference or escape by replaceAll. That can throw, and the catch below then
            // returns the "!valueOutOfRange!" marker instead of the text. A null units becomes the
            // literal "null" through string concatenation.
            template = template.replaceAll("\\{units\\}", ""+units);
            // The placeholders are replaced one after another on the running result. A units value
            // that itself contains "{maximum:double}" would therefore be filled in by this step
            // too.
            template = template.replaceAll("\\{maximum\\:double\\}", ""+maximum);
            return template;
        } catch(Exception e) {
        return "!valueOutOfRange!";
        }
    }
    /**
    * @return value for the key tcpIsSetAsDefault
    */
    @Override
    public java.lang.String tcpIsSetAsDefault(String tcp) {
        try {
            String template = resource.getString("tcpIsSetAsDefault");
            // The tcp name is caller text and goes through replaceAll's replacement parsing. A
            // name containing "$" or "\" can make this throw, and the method then returns
            // "!tcpIsSetAsDefault!". A null name becomes the literal "null".
            template = template.replaceAll("\\{tcp\\}", ""+tcp);
            return template;
        } catch(Exception e) {
        return "!tcpIsSetAsDefault!";
        }
    }
    /**
    * @return value for the key Not_a_Number
    */
    @Override
    public java.lang.String notANumber() {
        try {
            return resource.getString("Not_a_Number");
        } catch(Exception e) {
        return "!Not_a_Number!";
        }
    }
    /**
    * @return value for the key RPY_Deg
    */
    @Override
    public java.lang.String rpyDeg() {
        try {
            return resource.getString("RPY_Deg");
        } catch(Exception e) {
        return "!RPY_Deg!";
        }
    }
    /**
    * @return value for the key installationPayload
    */
    @Override
    public java.lang.String installationPayload() {
        try {
            return resource.getString("installationPayload");
        } catch(Exception e) {
        return "!installationPayload!";
        }
    }
    /**
    * @return value for the key Finish
    */
    @Override
    public java.lang.String Finish() {
        try {
            return resource.getString("Finish");
        } catch(Exception e) {
        return "!Finish!";
        }
    }
    /**
    * @return value for the key configureTCP
    */
    @Override
    public java.lang.String configureTCP() {
        try {
            return resource.getString("configureTCP");
        } catch(Exception e) {
        return "!configureTCP!";
        }
    }
    /**
    * @return value for the key AvailableTCPs
    */
    @Override
    public java.lang.String AvailableTCPs() {
        try {
            return resource.getString("AvailableTCPs");
        } catch(Exception e) {
        return "!AvailableTCPs!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardStep3Description
    */
    @Override
    public java.lang.String payloadEstimationWizardStep3Description() {
        try {
            return resource.getString("payloadEstimationWizardStep3Description");
        } catch(Exception e) {
        return "!payloadEstimationWizardStep3Description!";
        }
    }
    /**
    * @return value for the key TeachTCPOrientationDescription
    */
    @Override
    public java.lang.String TeachTCPOrientationDescription() {
        try {
            return resource.getString("TeachTCPOrientationDescription");
        } catch(Exception e) {
        return "!TeachTCPOrientationDescription!";
        }
    }
    /**
    * @return value for the key activePayload
    */
    @Override
    public java.lang.String activePayload() {
        try {
            return resource.getString("activePayload");
        } catch(Exception e) {
        return "!activePayload!";
        }
    }
    /**
    * @return value for the key ModifyPoint
    */
    @Override
    public java.lang.String ModifyPoint() {
        try {
            return resource.getString("ModifyPoint");
        } catch(Exception e) {
        return "!ModifyPoint!";
        }
    }
    /**
    * @return value for the key toolCenterPoint
    */
    @Override
    public java.lang.String toolCenterPoint() {
        try {
            return resource.getString("toolCenterPoint");
        } catch(Exception e) {
        return "!toolCenterPoint!";
        }
    }
    /**
    * @return value for the key tcp
    */
    @Override
    public java.lang.String tcp() {
        try {
            return resource.getString("tcp");
        } catch(Exception e) {
        return "!tcp!";
        }
    }
    /**
    * @return value for the key CalculatedPosition
    */
    @Override
    public java.lang.String CalculatedPosition() {
        try {
            return resource.getString("CalculatedPosition");
        } catch(Exception e) {
        return "!CalculatedPosition!";
        }
    }
    /**
    * @return value for the key activePayloadExplanation
    */
    @Override
    public java.lang.String activePayloadExplanation() {
        try {
            return resource.getString("activePayloadExplanation");
        } catch(Exception e) {
        return "!activePayloadExplanation!";
        }
    }
    /**
    * @return value for the key TeachTCPPositionDescription
    */
    @Override
    public java.lang.String TeachTCPPositionDescription() {
        try {
            return resource.getString("TeachTCPPositionDescription");
        } catch(Exception e) {
        return "!TeachTCPPositionDescription!";
        }
    }
    /**
    * @return value for the key generalInstallationTab
    */
    @Override
    public java.lang.String generalInstallationTab() {
        try {
            return resource.getString("generalInstallationTab");
        } catch(Exception e) {
        return "!generalInstallationTab!";
        }
    }
    /**
    * @return value for the key Rotation_Vector_Rad
    */
    @Override
    public java.lang.String rotationVectorRad() {
        try {
            return resource.getString("Rotation_Vector_Rad");
        } catch(Exception e) {
        return "!Rotation_Vector_Rad!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardIntroDescription
    */
    @Override
    public java.lang.String payloadEstimationWizardIntroDescription() {
        try {
            return resource.getString("payloadEstimationWizardIntroDescription");
        } catch(Exception e) {
        return "!payloadEstimationWizardIntroDescription!";
        }
    }
    /**
    * @return value for the key Rated_Payload_Exceeded
    */
    @Override
    public java.lang.String ratedPayloadExceeded(double value, String units) {
        try {
            String template = resource.getString("Rated_Payload_Exceeded");
            // The double is rendered by default string concatenation, so 5.0 shows as "5.0" with a
            // dot separator, regardless of the bundle's locale.
            template = template.replaceAll("\\{value\\:double\\}", ""+value);
            // The units text is passed to replaceAll as a replacement string, so "$" or "\" in it
            // take effect as regex syntax. If that throws, the caller receives the
            // "!Rated_Payload_Exceeded!" marker.
            template = template.replaceAll("\\{units\\}", ""+units);
            return template;
        } catch(Exception e) {
        return "!Rated_Payload_Exceeded!";
        }
    }
    /**
    * @return value for the key TeachTCPPositionTitle
    */
    @Override
    public java.lang.String TeachTCPPositionTitle() {
        try {
            return resource.getString("TeachTCPPositionTitle");
        } catch(Exception e) {
        return "!TeachTCPPositionTitle!";
        }
    }
    /**
    * @return value for the key ActiveTCP
    */
    @Override
    public java.lang.String ActiveTCP() {
        try {
            return resource.getString("ActiveTCP");
        } catch(Exception e) {
        return "!ActiveTCP!";
        }
    }
    /**
    * @return value for the key RPY_Rad
    */
    @Override
    public java.lang.String rpyRad() {
        try {
            return resource.getString("RPY_Rad");
        } catch(Exception e) {
        return "!RPY_Rad!";
        }
    }
    /**
    * @return value for the key OK
    */
    @Override
    public java.lang.String OK() {
        try {
            return resource.getString("OK");
        } catch(Exception e) {
        return "!OK!";
        }
    }
    /**
    * @return value for the key Position
    */
    @Override
    public java.lang.String Position() {
        try {
            return resource.getString("Position");
        } catch(Exception e) {
        return "!Position!";
        }
    }
    /**
    * @return value for the key maximumTextLength
    */
    @Override
    public java.lang.String maximumTextLength(int maximumLength) {
        try {
            String template = resource.getString("maximumTextLength");
            // For example, maximumLength 32 turns "{maximumLength:int}" into "32". A negative
            // value keeps its minus sign.
            template = template.replaceAll("\\{maximumLength\\:int\\}", ""+maximumLength);
            return template;
        } catch(Exception e) {
        return "!maximumTextLength!";
        }
    }
    /**
    * @return value for the key MorePointsNeeded
    */
    @Override
    public java.lang.String MorePointsNeeded() {
        try {
            return resource.getString("MorePointsNeeded");
        } catch(Exception e) {
        return "!MorePointsNeeded!";
        }
    }
    /**
    * @return value for the key PointNotSet
    */
    @Override
    public java.lang.String PointNotSet() {
        try {
            return resource.getString("PointNotSet");
        } catch(Exception e) {
        return "!PointNotSet!";
        }
    }
    /**
    * @return value for the key SetPointNumber
    */
    @Override
    public java.lang.String SetPointNumber(int number) {
        try {
            String template = resource.getString("SetPointNumber");
            // The same substitution is used as in ModifyPointNumber: only the exact token
            // "{number:int}" is replaced, and every occurrence of it is replaced.
            template = template.replaceAll("\\{number\\:int\\}", ""+number);
            return template;
        } catch(Exception e) {
        return "!SetPointNumber!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardStep4Description
    */
    @Override
    public java.lang.String payloadEstimationWizardStep4Description() {
        try {
            return resource.getString("payloadEstimationWizardStep4Description");
        } catch(Exception e) {
        return "!payloadEstimationWizardStep4Description!";
        }
    }
    /**
    * @return value for the key SetPoint
    */
    @Override
    public java.lang.String SetPoint() {
        try {
            return resource.getString("SetPoint");
        } catch(Exception e) {
        return "!SetPoint!";
        }
    }
    /**
    * @return value for the key INSTALLATION_SETUP_TCP
    */
    @Override
    public java.lang.String installationSetupTcp() {
        try {
            return resource.getString("INSTALLATION_SETUP_TCP");
        } catch(Exception e) {
        return "!INSTALLATION_SETUP_TCP!";
        }
    }
    /**
    * @return value for the key wizard
    */
    @Override
    public java.lang.String wizard() {
        try {
            return resource.getString("wizard");
        } catch(Exception e) {
        return "!wizard!";
        }
    }
    /**
    * @return value for the key UseToolFlange
    */
    @Override
    public java.lang.String UseToolFlange() {
        try {
            return resource.getString("UseToolFlange");
        } catch(Exception e) {
        return "!UseToolFlange!";
        }
    }
    /**
    * @return value for the key payloadEstimationWizardStep1Title
    */
    @Override
    public java.lang.String payloadEstimationWizardStep1Title() {
        try {
            return resource.getString("payloadEstimationWizardStep1Title");
        } catch(Exception e) {
        return "!payloadEstimationWizardStep1Title!";
        }
    }
    /**
    * @return value for the key PointsNotSufficientlyDiverse
    */
    @Override
    public java.lang.String PointsNotSufficientlyDiverse() {
        try {
            return resource.getString("PointsNotSufficientlyDiverse");
        } catch(Exception e) {
        return "!PointsNotSufficientlyDiverse!";
        }
    }
    /**
    * @return value for the key UseActiveTCP
    */
    @Override
    public java.lang.String UseActiveTCP() {
        try {
            return resource.getString("UseActiveTCP");
        } catch(Exception e) {
        return "!UseActiveTCP!";
        }
    }
    /**
     * Get a key and return the translated text.
     * @param key, the key to translate
     * @return the value to the key or the original key placed between exclamation marks if key is not available.
     */
    @Override
    @Deprecated
    public String get(String key) {
        // A null key makes getString throw NullPointerException. It is caught here and the result
        // is "!null!".
        try {
            return resource.getString(key);
        } catch(Exception e) {
            return "!"+key+"!";
        }
    }

    /**
     * Check if the key is valid.
     * @param key the key to check in the resource
     * @return true if key valid else false
     */
    @Override
    public boolean contains(String key) {
        // containsKey also checks parent bundles. So this returns true for a key defined only in
        // the root bundle, even when the locale bundle lacks it.
        return resource.containsKey(key);
    }

    /**
     * Get all keys in the resource.
     * @return An Iterable which contains all the keys in resource.
     */
    @Override
    public Iterable<String> getKeys() {
        // The bundle's key enumeration includes keys from parent bundles. Each call returns a
        // fresh wrapper over a new enumeration.
        return new IterableEnumerationWrapper(resource.getKeys());
    }

    /**
     * Get a new TextResource backed by the root locale resource
     * @return a new TextResource
     */
    public TextResource getDefaultLocale() {
        // Each call builds a new instance over the shared root bundle. That instance's getKeys and
        // contains therefore reflect only the root bundle and its parents.
        return new TextResourceImpl(defaultResource);
    }
}
