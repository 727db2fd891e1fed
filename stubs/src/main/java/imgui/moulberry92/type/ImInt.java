// Stand-in for ImGui's ImInt (Axiom's bundled imgui.moulberry92): an int a control edits.
package imgui.moulberry92.type;

public final class ImInt {
    private int value;

    public ImInt(int value) {
        this.value = value;
    }

    public int get() {
        return this.value;
    }

    public void set(int value) {
        this.value = value;
    }
}
