package mvc.controllers;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javafx.collections.ObservableList;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableCell;

import pojo.Rawmaterial_Details;

/**
 * Table cell that shows a row's expiry date in a DatePicker. A date picked here is stored at once
 * in the row of rows at this cell's index, so rows must be the list that backs the table.
 */
public class DatePickerCell extends TableCell<Rawmaterial_Details, Date> {

    private final DatePicker datePicker = new DatePicker();

    public DatePickerCell(ObservableList<Rawmaterial_Details> rows) {
        datePicker.setOnAction(event -> {
            int index = getIndex();
            if (index >= 0 && index < rows.size()) {
                LocalDate value = datePicker.getValue();
                rows.get(index).setExpiryDate(value == null ? null
                        : Date.from(value.atStartOfDay(ZoneId.systemDefault()).toInstant()));
            }
        });
        setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    }

    @Override
    protected void updateItem(Date item, boolean empty) {
        super.updateItem(item, empty);
        if (empty) {
            setGraphic(null);
        } else {
            datePicker.setValue(item == null ? null
                    : Instant.ofEpochMilli(item.getTime()).atZone(ZoneId.systemDefault()).toLocalDate());
            setGraphic(datePicker);
        }
    }
}
