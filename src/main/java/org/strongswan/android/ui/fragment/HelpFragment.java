/*
 * Shows one help topic chosen by the "help_type" argument. It sets the topic's title and content
 * strings, applies a bundled font to the content, and makes the toolbar back button go back.
 */
package org.strongswan.android.ui.fragment;

import android.graphics.Typeface;

import org.strongswan.android.R;
import org.strongswan.android.databinding.FragmentHelpBinding;

public class HelpFragment extends BaseFragment<FragmentHelpBinding> {

  private final String FONT_PATH = "fonts/Helvetica.ttf";

  public HelpFragment() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_help;
  }

  @Override
  protected void initViews() {
    super.initViews();

    // Reads the key that AboutFragment puts in the arguments; a null value leaves the layout's
    // default texts in place.
    String helpType = getArguments().getString("help_type");

    // Loads the font from assets each time the view is created; the path is relative to the assets
    // folder.
    Typeface tf = Typeface.createFromAsset(getResources().getAssets(), FONT_PATH);
    mBinding.textViewHelpContent.setTypeface(tf);

    if (helpType != null) {
      setHelpInformation(helpType);
    }

    initToolbar();
  }

  private void initToolbar() {
    // Delegates to the host activity's back handling instead of popping the fragment directly.
    mBinding.toolBarBackButton.setOnClickListener(view -> getActivity().onBackPressed());
  }

  private void setHelpInformation(String helpName) {
    // There is no default case, so an unknown key sets nothing and the texts stay as inflated.
    switch (helpName) {
      case "whatIsDomeShield":
        mBinding.textViewHelpTitle.setText(getResources().getString(R.string.what_is_dome_shield_title_text));
        mBinding.textViewHelpContent.setText(getResources().getString(R.string.what_is_dome_shield_content_text));
        break;
      case "howToEnableDisable":
        mBinding.textViewHelpTitle.setText(getResources().getString(R.string.how_to_enable_disable_title_text));
        mBinding.textViewHelpContent.setText(getResources().getString(R.string.how_to_enable_disable_content_text));
        break;
      case "cantLoginToCaptivePortal":
        mBinding.textViewHelpTitle.setText(getResources().getString(R.string.cant_login_to_captive_portal_title_text));
        mBinding.textViewHelpContent.setText(getResources().getString(R.string.cant_login_to_captive_portal_content_text));
        break;
      case "howToRemoveVPN":
        mBinding.textViewHelpTitle.setText(getResources().getString(R.string.how_to_remove_vpn_title_text));
        mBinding.textViewHelpContent.setText(getResources().getString(R.string.how_to_remove_vpn_content_text));
        break;
    }
  }
}
