// Stand-in for the components library's device info setting.
package config;

public final class ConfigState {
    public final int kind;

    public ConfigState(int kind) {
        this.kind = kind;
    }
}
