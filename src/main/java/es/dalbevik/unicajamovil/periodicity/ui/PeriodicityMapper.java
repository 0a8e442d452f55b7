/*
 * Turns Periodicity values into TransferOption entries for display, pairing each one with a
 * numeric limit and with a label read from a string-array resource. buildPeriodicity handles one
 * value, and listPeriodicities calls it for the eight defined periodicities in enum order. Each
 * list position therefore matches the index that Periodicity.fromIndex maps back to the same
 * value.
 */
package es.dalbevik.unicajamovil.periodicity.ui;

import android.content.Context;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.periodicity.model.Periodicity;
import es.dalbevik.unicajamovil.transfer.model.TransferOption;

import java.util.ArrayList;
import java.util.List;

public class PeriodicityMapper {

    public static TransferOption buildPeriodicity(final Context context, final Periodicity periodicity) {
        final TransferOption periodicityOption
                = new TransferOption();
        // The resource array is indexed from 0 to 7 below, so it must hold at least eight entries
        // or ANNUAL throws ArrayIndexOutOfBoundsException.
        final String periodicityValues[] = context.getResources().getStringArray(R.array.periodic_transferences_periodicity);

        periodicityOption.ignoreAccountType(periodicity);

        // Each defined value gets a limit equal to its fromIndex position and the label at that
        // same array index; for example, MONTHLY gets limit 3 and periodicityValues[3]. A null
        // periodicity reaching the switch throws NullPointerException.
        switch (periodicity) {
            case WEEKLY:
                periodicityOption.setLimit(0);
                periodicityOption.setLabel(periodicityValues[0]);
                break;
            case DECENNIAL:
                periodicityOption.setLimit(1);
                periodicityOption.setLabel(periodicityValues[1]);
                break;
            case BIWEEKLY:
                periodicityOption.setLimit(2);
                periodicityOption.setLabel(periodicityValues[2]);
                break;
            case MONTHLY:
                periodicityOption.setLimit(3);
                periodicityOption.setLabel(periodicityValues[3]);
                break;
            case BIMONTHLY:
                periodicityOption.setLimit(4);
                periodicityOption.setLabel(periodicityValues[4]);
                break;
            case QUARTERLY:
                periodicityOption.setLimit(5);
                periodicityOption.setLabel(periodicityValues[5]);
                break;
            case BIANNUAL:
                periodicityOption.setLimit(6);
                periodicityOption.setLabel(periodicityValues[6]);
                break;
            case ANNUAL:
                periodicityOption.setLimit(7);
                periodicityOption.setLabel(periodicityValues[7]);
                break;
            // NOT_DEFINED shares ANNUAL's limit of 7 but gets an empty label and reads nothing
            // from the array.
            case NOT_DEFINED:
            default:
                periodicityOption.setLimit(7);
                periodicityOption.setLabel("");
                break;
        }
        return periodicityOption;
    }

    /**
     * Builds a new list of eight options and re-reads the resource array once per entry;
     * NOT_DEFINED is left out, so positions run from 0 (WEEKLY) to 7 (ANNUAL).
     */
    public static List<TransferOption> listPeriodicities(final Context context) {
        final List<TransferOption> periodicities = new ArrayList<>();

        periodicities.add(buildPeriodicity(context, Periodicity.WEEKLY));
        periodicities.add(buildPeriodicity(context, Periodicity.DECENNIAL));
        periodicities.add(buildPeriodicity(context, Periodicity.BIWEEKLY));
        periodicities.add(buildPeriodicity(context, Periodicity.MONTHLY));
        periodicities.add(buildPeriodicity(context, Periodicity.BIMONTHLY));
        periodicities.add(buildPeriodicity(context, Periodicity.QUARTERLY));
        periodicities.add(buildPeriodicity(context, Periodicity.BIANNUAL));
        periodicities.add(buildPeriodicity(context, Periodicity.ANNUAL));

        return periodicities;

    }
}
