/*
 * A plain mutable bean with only the default constructor, so every field starts at 0.0 or null.
 * Each setter stores its argument unchanged, with no checks, and each getter returns the stored
 * value.
 */
package pojo;

/**
 * A customer's identity documents, keyed by the customer's mobile number: Aadhaar, PAN and
 * driving licence numbers and the path of a scanned proof image.
 */
public class custAdditionalDetails {

    /**
     * Held as a double rather than as text, so getMobileNumber returns a floating-point value;
     * turning it into digits is left to whoever reads it.
     */
    private double MobileNumber;
    private String AadharNumber;
    private String PanNumber;
    private String DrivingLicenseNumber;
    /**
     * Only the image's path is stored here, not the image itself.
     */
    private String IndentityProofImagePath;

    public double getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(double MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public String getAadharNumber() {
        return AadharNumber;
    }

    public void setAadharNumber(String AadharNumber) {
        this.AadharNumber = AadharNumber;
    }

    public String getPanNumber() {
        return PanNumber;
    }

    public void setPanNumber(String PanNumber) {
        this.PanNumber = PanNumber;
    }

    public String getDrivingLicenseNumber() {
        return DrivingLicenseNumber;
    }

    public void setDrivingLicenseNumber(String DrivingLicenseNumber) {
        this.DrivingLicenseNumber = DrivingLicenseNumber;
    }

    public String getIndentityProofImagePath() {
        return IndentityProofImagePath;
    }

    public void setIndentityProofImagePath(String IndentityProofImagePath) {
        this.IndentityProofImagePath = IndentityProofImagePath;
    }
}
