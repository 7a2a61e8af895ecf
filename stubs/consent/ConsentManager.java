// Stand-in for the consent plugin's manager of the consent information.
package consent;

public final class ConsentManager {
    public final ConsentInformation consentInfo;

    public ConsentManager(ConsentInformation consentInfo) {
        this.consentInfo = consentInfo;
    }
}
