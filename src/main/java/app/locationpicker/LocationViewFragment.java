package app.locationpicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.location.picker.LocationPickerFragment;

import com.app.tgtg.R;
import com.app.tgtg.activities.locationpicker.LocationPickerViewModel;

/**
 * The picker LocationPickerActivity hosts: its screen is {@link #view}; the arguments say where it
 * goes once a place is confirmed (IS_ONBOARDING: discover, IS_NEW_USER: the favourite prompt may
 * come first).
 */
public final class LocationViewFragment extends LocationPickerFragment {

    public LocationPickerView view;
    /** The user picked a place themselves (not the device's location). */
    public boolean manualSelection;
    /** The user already had a place and opened the picker to change it. */
    public boolean isRefresh;
    public boolean openDiscover;
    public boolean mayPromptFavourite;
    /** The map's first place is applied as it comes, without waiting for a change. */
    public boolean skipApplyChanges;

    private LocationPickerViewModel viewModel;

    public LocationPickerViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(requireActivity()).get(LocationPickerViewModel.class);
        }
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        openDiscover = args.getBoolean("IS_ONBOARDING");
        mayPromptFavourite = args.getBoolean("IS_NEW_USER");
        return inflater.inflate(R.layout.fragment_location_view, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        view = (LocationPickerView) root;
        isRefresh = getViewModel().hasSavedLocation();
        view.bind(this);
    }

    @Override
    public void setSelectedDistance(double distance) {
        super.setSelectedDistance(distance);
        view.distance = distance;
    }

    /** The device's location stays the place searched around: the feed of the old place goes, the picker closes. */
    public void closeWithCurrentLocation() {
        getViewModel().updateLocation(true, isRefresh);
        prepareExit();
    }

    /** The place is saved: the picker closes with RESULT_OK for the screen that opened it. */
    public void prepareExit() {
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }
}
