package fentato;

/**
 * Receives slider values: a one-element array from ValueInputPanel, or the array of all sliders
 * from MultiValueInputPanel.
 */
public interface ValueChangeInterface {
    void onValueChanged(int[] newValues);
}
