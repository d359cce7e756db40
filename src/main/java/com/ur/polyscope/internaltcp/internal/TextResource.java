/*
 * Declares the module's localized texts as typed accessors, each tied by its @Key annotation to a
 * lookup key. Some methods take arguments that are handed to the implementation along with the
 * key. Raw-key access is available through get, contains and getKeys. ServiceBinderImpl binds this
 * interface to TextResourceImpl.
 */
package com.ur.polyscope.internaltcp.internal;

import com.ur.lang.resources.Key;
import com.ur.swing.i18n.LocalizationResource;

import org.osgi.annotation.versioning.ProviderType;

@ProviderType
public interface TextResource extends LocalizationResource {
  /**
   * The key string and the method name can differ, e.g. "Illegal_Name" and illegalName. Search
   * translations by the annotation value, not the method name.
   */
  @Key("Illegal_Name")
  String illegalName();

  @Key("setTCP")
  String setTCP();

  @Key("Cancel")
  String Cancel();

  @Key("radUnit")
  String radUnit();

  @Key("payloadEstimationWizardTipToUseArrows")
  String payloadEstimationWizardTipToUseArrows();

  @Key("payloadEstimationWizardStep2Title")
  String payloadEstimationWizardStep2Title();

  @Key("payloadEstimationWizardIntroTitle")
  String payloadEstimationWizardIntroTitle();

  @Key("units")
  String units();

  @Key("FeatureNotSelected")
  String FeatureNotSelected();

  @Key("Orientation")
  String Orientation();

  @Key("Payload")
  String Payload();

  @Key("payloadEstimationWizardStep1Description")
  String payloadEstimationWizardStep1Description();

  @Key("tcpConfiguration")
  String tcpConfiguration();

  /**
   * Takes the point number as an argument. This is a different key from the argument-free
   * ModifyPoint further down.
   */
  @Key("ModifyPointNumber")
  String ModifyPointNumber(int pointNumber);

  /**
   * Like SetPointNumber, this carries a point number; setPositionPoint and SetPointNumber use
   * separate keys.
   */
  @Key("setPositionPoint")
  String setPositionPoint(int pointNumber);

  @Key("Undefined")
  String Undefined();

  @Key("payloadEstimationWizardStep3Title")
  String payloadEstimationWizardStep3Title();

  @Key("CalculatedOrientation")
  String CalculatedOrientation();

  @Key("toolflange")
  String toolflange();

  @Key("payloadEstimationWizardFinishDescription")
  String payloadEstimationWizardFinishDescription();

  @Key("Name_is_already_used")
  String nameIsAlreadyUsed();

  @Key("IgnoreActiveTCP")
  String IgnoreActiveTCP();

  @Key("payloadEstimationWizardFinishTitle")
  String payloadEstimationWizardFinishTitle();

  @Key("measure")
  String measure();

  @Key("payloadAndCenterOfGravity")
  String payloadAndCenterOfGravity();

  @Key("payloadEstimation")
  String payloadEstimation();

  @Key("Rename")
  String Rename();

  @Key("payloadEstimationWizardStep2Description")
  String payloadEstimationWizardStep2Description();

  @Key("SetAsDefault")
  String SetAsDefault();

  @Key("tcpVisualization")
  String tcpVisualization();

  @Key("Set")
  String Set();

  @Key("payloadEstimationWizardStep4Title")
  String payloadEstimationWizardStep4Title();

  @Key("Remove")
  String Remove();

  @Key("rememberPayloadWarning")
  String rememberPayloadWarning();

  @Key("TeachTCPOrientationTitle")
  String TeachTCPOrientationTitle();

  @Key("degreesUnit")
  String degreesUnit();

  /**
   * Degree and radian variants are separate keys: Rotation_Vector_Deg/Rotation_Vector_Rad and
   * RPY_Deg/RPY_Rad.
   */
  @Key("Rotation_Vector_Deg")
  String rotationVectorDeg();

  @Key("CenterOfGravity")
  String CenterOfGravity();

  @Key("New")
  String New();

  /**
   * Arguments go to the implementation in the order value, unit, limit. Reordering the parameters
   * changes which value each position receives.
   */
  @Key("valueOutOfRange")
  String valueOutOfRange(double value, String unit, double limit);

  /**
   * Receives the TCP's name as its one argument.
   */
  @Key("tcpIsSetAsDefault")
  String tcpIsSetAsDefault(String tcpName);

  @Key("Not_a_Number")
  String notANumber();

  @Key("RPY_Deg")
  String rpyDeg();

  @Key("installationPayload")
  String installationPayload();

  @Key("Finish")
  String Finish();

  @Key("configureTCP")
  String configureTCP();

  @Key("AvailableTCPs")
  String AvailableTCPs();

  @Key("payloadEstimationWizardStep3Description")
  String payloadEstimationWizardStep3Description();

  @Key("TeachTCPOrientationDescription")
  String TeachTCPOrientationDescription();

  @Key("activePayload")
  String activePayload();

  @Key("ModifyPoint")
  String ModifyPoint();

  @Key("toolCenterPoint")
  String toolCenterPoint();

  @Key("tcp")
  String tcp();

  @Key("CalculatedPosition")
  String CalculatedPosition();

  @Key("activePayloadExplanation")
  String activePayloadExplanation();

  @Key("TeachTCPPositionDescription")
  String TeachTCPPositionDescription();

  @Key("generalInstallationTab")
  String generalInstallationTab();

  @Key("Rotation_Vector_Rad")
  String rotationVectorRad();

  @Key("payloadEstimationWizardIntroDescription")
  String payloadEstimationWizardIntroDescription();

  /**
   * Passes the rated payload twice, as a raw double and as an already formatted string.
   */
  @Key("Rated_Payload_Exceeded")
  String ratedPayloadExceeded(double ratedPayload, String ratedPayloadFormatted);

  @Key("TeachTCPPositionTitle")
  String TeachTCPPositionTitle();

  @Key("ActiveTCP")
  String ActiveTCP();

  @Key("RPY_Rad")
  String rpyRad();

  @Key("OK")
  String OK();

  @Key("Position")
  String Position();

  /**
   * The argument is the maximum number of letters allowed.
   */
  @Key("maximumTextLength")
  String maximumTextLength(int numMaximumTextLetters);

  @Key("MorePointsNeeded")
  String MorePointsNeeded();

  @Key("PointNotSet")
  String PointNotSet();

  @Key("SetPointNumber")
  String SetPointNumber(int pointNumber);

  @Key("payloadEstimationWizardStep4Description")
  String payloadEstimationWizardStep4Description();

  @Key("SetPoint")
  String SetPoint();

  @Key("INSTALLATION_SETUP_TCP")
  String installationSetupTcp();

  @Key("wizard")
  String wizard();

  @Key("UseToolFlange")
  String UseToolFlange();

  @Key("payloadEstimationWizardStep1Title")
  String payloadEstimationWizardStep1Title();

  @Key("PointsNotSufficientlyDiverse")
  String PointsNotSufficientlyDiverse();

  @Key("UseActiveTCP")
  String UseActiveTCP();

  String get(String key);

  /**
   * Tells whether a key is present, so callers can check it before calling get.
   */
  boolean contains(String key);

  /**
   * Enumerates the available key strings.
   */
  Iterable<String> getKeys();

}
