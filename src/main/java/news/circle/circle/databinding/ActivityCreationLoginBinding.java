/*
 * Declares typed references to the views of the login layout. These cover a name and a phone entry
 * with a code selector, six separate code-entry boxes, resend and timer text, and a tehsil list
 * with its title and message. There is also a Google row, the terms and policy links, and overlay
 * and loading frames. The subclass resolves each view from the inflated tree and passes it to the
 * constructor, which only stores references; the layout has no variables, so nothing beyond these
 * views is bound.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityCreationLoginBinding extends ViewDataBinding {
  /**
   * Resolved from the view with id actionPolicy.
   */
  public final AppCompatTextView actionPolicyText;

  /**
   * Resolved from the view with id actionTandC.
   */
  public final AppCompatTextView actionTermsText;

  /**
   * Resolved from the view with id actionVerify; verifyText is the text view with id verifyText.
   */
  public final CardView actionVerifyCard;

  public final AppCompatImageView backButton;

  public final FrameLayout codeLayout;

  public final LinearLayoutCompat googleButton;

  public final AppCompatTextView googleText;

  public final FrameLayout loadingLayout;

  public final LinearLayoutCompat loginLayout;

  public final AppCompatTextView loginMessage;

  public final AppCompatTextView loginTitle;

  /**
   * Resolved from the view with id name, not nameInput.
   */
  public final AppCompatEditText nameInput;

  public final AppCompatTextView orText;

  public final LinearLayoutCompat otpLayout;

  /**
   * otpNumber1 to otpNumber6 are six separate edit fields, resolved from consecutive slots 32 to
   * 37; no field holds the combined entry.
   */
  public final AppCompatEditText otpNumber1;

  public final AppCompatEditText otpNumber2;

  public final AppCompatEditText otpNumber3;

  public final AppCompatEditText otpNumber4;

  public final AppCompatEditText otpNumber5;

  public final AppCompatEditText otpNumber6;

  public final AppCompatTextView otpTitle;

  /**
   * Resolved from the view with id phoneNo, not phoneInput.
   */
  public final AppCompatEditText phoneInput;

  public final AppCompatTextView resendOtp;

  public final AppCompatTextView selectedCode;

  public final FrameLayout overlayLayout;

  public final CardView submitCard;

  public final AppCompatTextView submitCardText;

  public final AppCompatTextView tehsilMessage;

  public final RecyclerView tehsilRecycler;

  public final LinearLayoutCompat tehsilSelectionLayout;

  public final AppCompatTextView tehsilTitle;

  public final AppCompatTextView termStatement;

  public final AppCompatTextView timerText;

  public final AppCompatTextView verifyText;

  /**
   * Takes all 40 views with ids in the subclass's cast order but keeps only 34 of them: startIcon,
   * googleSignInLayout, otpInputLayout, nameLayout, phoneLayout and termsLayout are accepted and
   * dropped. Many neighbouring parameters share a type, so swapping two of them still compiles and
   * wires the wrong view to a field.
   */
  public ActivityCreationLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView actionPolicyText, AppCompatTextView actionTermsText,
      CardView actionVerifyCard, AppCompatImageView startIcon, AppCompatImageView backButton,
      FrameLayout codeLayout, LinearLayoutCompat googleButton,
      LinearLayoutCompat googleSignInLayout, AppCompatTextView googleText,
      LinearLayoutCompat otpInputLayout, FrameLayout loadingLayout,
      LinearLayoutCompat loginLayout, AppCompatTextView loginMessage, AppCompatTextView loginTitle,
      AppCompatEditText nameInput, LinearLayoutCompat nameLayout, AppCompatTextView orText,
      LinearLayoutCompat otpLayout, AppCompatEditText otpNumber1, AppCompatEditText otpNumber2,
      AppCompatEditText otpNumber3, AppCompatEditText otpNumber4, AppCompatEditText otpNumber5,
      AppCompatEditText otpNumber6, AppCompatTextView otpTitle, LinearLayoutCompat phoneLayout,
      AppCompatEditText phoneInput, AppCompatTextView resendOtp, AppCompatTextView selectedCode,
      FrameLayout overlayLayout, CardView submitCard, AppCompatTextView submitCardText,
      AppCompatTextView tehsilMessage, RecyclerView tehsilRecycler,
      LinearLayoutCompat tehsilSelectionLayout, AppCompatTextView tehsilTitle,
      AppCompatTextView termStatement, LinearLayoutCompat termsLayout,
      AppCompatTextView timerText, AppCompatTextView verifyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionPolicyText = actionPolicyText;
    this.actionTermsText = actionTermsText;
    this.actionVerifyCard = actionVerifyCard;
    this.backButton = backButton;
    this.codeLayout = codeLayout;
    this.googleButton = googleButton;
    this.googleText = googleText;
    this.loadingLayout = loadingLayout;
    this.loginLayout = loginLayout;
    this.loginMessage = loginMessage;
    this.loginTitle = loginTitle;
    this.nameInput = nameInput;
    this.orText = orText;
    this.otpLayout = otpLayout;
    this.otpNumber1 = otpNumber1;
    this.otpNumber2 = otpNumber2;
    this.otpNumber3 = otpNumber3;
    this.otpNumber4 = otpNumber4;
    this.otpNumber5 = otpNumber5;
    this.otpNumber6 = otpNumber6;
    this.otpTitle = otpTitle;
    this.phoneInput = phoneInput;
    this.resendOtp = resendOtp;
    this.selectedCode = selectedCode;
    this.overlayLayout = overlayLayout;
    this.submitCard = submitCard;
    this.submitCardText = submitCardText;
    this.tehsilMessage = tehsilMessage;
    this.tehsilRecycler = tehsilRecycler;
    this.tehsilSelectionLayout = tehsilSelectionLayout;
    this.tehsilTitle = tehsilTitle;
    this.termStatement = termStatement;
    this.timerText = timerText;
    this.verifyText = verifyText;
  }
}
