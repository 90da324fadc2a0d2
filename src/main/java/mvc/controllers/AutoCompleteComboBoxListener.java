package mvc.controllers;

import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.input.KeyEvent;

/**
 * Makes a ComboBox editable and, on each key typed in it, narrows its list to the items whose text
 * starts with what was typed (ignoring case), showing the list while anything matches. An empty
 * text shows every item again.
 */
public class AutoCompleteComboBoxListener<T> implements EventHandler<KeyEvent> {

    private final ComboBox<T> comboBox;
    private FilteredList<T> filteredItems;

    public AutoCompleteComboBoxListener(ComboBox<T> comboBox) {
        this.comboBox = comboBox;
        comboBox.setEditable(true);
        comboBox.addEventHandler(KeyEvent.KEY_RELEASED, this);
    }

    @Override
    public void handle(KeyEvent event) {
        if (event.getCode().isNavigationKey() || event.getCode().isModifierKey()
                || event.getCode().isFunctionKey()) {
            return;
        }
        switch (event.getCode()) {
            case ENTER:
            case ESCAPE:
            case TAB:
                return;
            default:
                break;
        }
        // The full list is the one last set on the combo; it is wrapped once and kept unchanged.
        if (filteredItems == null || comboBox.getItems() != filteredItems) {
            ObservableList<T> allItems = comboBox.getItems();
            filteredItems = new FilteredList<>(allItems);
            comboBox.setItems(filteredItems);
        }
        String text = comboBox.getEditor().getText();
        int caret = comboBox.getEditor().getCaretPosition();
        String typed = text.toLowerCase();
        filteredItems.setPredicate(item -> item != null
                && comboBox.getConverter().toString(item).toLowerCase().startsWith(typed));
        // Changing the list can reset the editor, so the typed text and caret are put back.
        if (!comboBox.getEditor().getText().equals(text)) {
            comboBox.getEditor().setText(text);
            comboBox.getEditor().positionCaret(caret);
        }
        if (filteredItems.isEmpty()) {
            comboBox.hide();
        } else {
            comboBox.show();
        }
    }
}
