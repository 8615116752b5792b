/*
 * Shows the about screen and wires each of its text rows to an action. Four rows open HelpFragment
 * with a topic key, one sends a plain-text share intent, and one opens an app store page through a
 * market URI. Help topics are passed as a "help_type" string in the fragment arguments, and the
 * switch is asked to go on the back stack.
 */
package org.strongswan.android.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.strongswan.android.R;
import org.strongswan.android.databinding.FragmentAboutBinding;

public class AboutFragment extends BaseFragment<FragmentAboutBinding> {

  private final String SHARE_INTENT_TYPE = "text/plain";
  private final String MARKET_URI = "market://details?id=";

  public AboutFragment() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_about;
  }

  @Override
  protected void initViews() {
    super.initViews();

    mBinding.textViewWhatIsDomeShield.setOnClickListener(view -> showWhatIsDomeShield());
    mBinding.textViewHowTo.setOnClickListener(view -> showHowToEnableDisable());
    mBinding.textViewCantLoginToCaptivePortal.setOnClickListener(view -> showCantLoginToCaptivePortal());
    mBinding.textViewHowToRemoveVpn.setOnClickListener(view -> showHowToRemoveVpn());
    // ACTION_SEND with the text/plain type lets any app that accepts plain text receive the
    // message.
    mBinding.textViewShare.setOnClickListener(view -> {
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType(SHARE_INTENT_TYPE);
      sendIntent.putExtra(Intent.EXTRA_TEXT, "Secure Internet Gateway " + "http://play.google.com/store/apps/details?id=com.example.securegateway");
      startActivity(sendIntent);
    });
    mBinding.textViewRateUs.setOnClickListener(view -> {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // Appends the package id to MARKET_URI to form the details link.
      intent.setData(Uri.parse(MARKET_URI + "com.example.securegateway"));
      try {
        startActivity(intent);
      } catch (ActivityNotFoundException e) {
        // The market scheme needs an app that handles it; with none installed, nothing opens.
      }
    });

  }

  private void showWhatIsDomeShield() {
    Bundle bundle = new Bundle();
    // This value must match a case in HelpFragment.setHelpInformation exactly, or the help screen
    // keeps its layout's default text.
    bundle.putString("help_type", "whatIsDomeShield");
    // Passing true asks the listener to add this transaction to the back stack.
    replaceFragment(HelpFragment.class.getName(), bundle, true);
  }

  private void showHowToEnableDisable() {
    Bundle bundle = new Bundle();
    bundle.putString("help_type", "howToEnableDisable");
    replaceFragment(HelpFragment.class.getName(), bundle, true);
  }

  private void showCantLoginToCaptivePortal() {
    Bundle bundle = new Bundle();
    bundle.putString("help_type", "cantLoginToCaptivePortal");
    replaceFragment(HelpFragment.class.getName(), bundle, true);
  }

  private void showHowToRemoveVpn() {
    Bundle bundle = new Bundle();
    bundle.putString("help_type", "howToRemoveVPN");
    replaceFragment(HelpFragment.class.getName(), bundle, true);
  }
}
