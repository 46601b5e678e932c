/*
 * Turns layout resource IDs and root view tags into concrete binding objects for fifteen layouts
 * of this library. In getDataBinder, INTERNAL_LAYOUT_ID_LOOKUP first maps a resource ID to a small
 * local number from 1 to 15, and that number picks a switch branch. The branch then checks the
 * root view's tag against the expected "layout/<name>_0" string before it constructs the binding.
 * getLayoutId works in the other direction, from such a tag string back to the resource ID, and
 * convertBrIdToString turns a numeric variable ID into its name. collectDependencies returns one
 * further mapper.
 */
package org.kp.consumer.android.ivvsharedlibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kp.consumer.android.ivvsharedlibrary.databinding.ActivityVideoBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.DialoutFragmentBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentChatBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentHcaDeclineIdentityBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentHcaNotYouBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentHcaTermsAndConditionsBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentHcaWelcomeBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentSurveyBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.HelpFragmentBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.ParticipantItemBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.ParticipantsFragmentBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.PreferredNameFragmentBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.WaitingParticipantItemBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.WaitingProviderItemBindingImpl;
import org.kp.consumer.android.ivvsharedlibrary.databinding.WaitingRoomFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * to mean the layout is not one of these. Each constant must stay unique and match exactly one
   * case label in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYVIDEO = 1;

  private static final int LAYOUT_DIALOUTFRAGMENT = 2;

  private static final int LAYOUT_FRAGMENTCHAT = 3;

  private static final int LAYOUT_FRAGMENTHCADECLINEIDENTITY = 4;

  private static final int LAYOUT_FRAGMENTHCANOTYOU = 5;

  private static final int LAYOUT_FRAGMENTHCATERMSANDCONDITIONS = 6;

  private static final int LAYOUT_FRAGMENTHCAWELCOME = 7;

  private static final int LAYOUT_FRAGMENTSURVEY = 8;

  private static final int LAYOUT_HELPFRAGMENT = 9;

  private static final int LAYOUT_PARTICIPANTITEM = 10;

  private static final int LAYOUT_PARTICIPANTSFRAGMENT = 11;

  private static final int LAYOUT_PREFERREDNAMEFRAGMENT = 12;

  private static final int LAYOUT_WAITINGPARTICIPANTITEM = 13;

  private static final int LAYOUT_WAITINGPROVIDERITEM = 14;

  private static final int LAYOUT_WAITINGROOMFRAGMENT = 15;

  /**
   * Keyed by R.layout resource ID, with the local number as the value; its capacity of 15 matches
   * the entries put below. To add a layout, the constant, the entry here, the switch case and the
   * InnerLayoutIdLookup entry all have to be added together.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.dialout_fragment, LAYOUT_DIALOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_hca_decline_identity, LAYOUT_FRAGMENTHCADECLINEIDENTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_hca_not_you, LAYOUT_FRAGMENTHCANOTYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_hca_terms_and_conditions, LAYOUT_FRAGMENTHCATERMSANDCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_hca_welcome, LAYOUT_FRAGMENTHCAWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_survey, LAYOUT_FRAGMENTSURVEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.help_fragment, LAYOUT_HELPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.participant_item, LAYOUT_PARTICIPANTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.participants_fragment, LAYOUT_PARTICIPANTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.preferred_name_fragment, LAYOUT_PREFERREDNAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.waiting_participant_item, LAYOUT_WAITINGPARTICIPANTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.waiting_provider_item, LAYOUT_WAITINGPROVIDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.kp.consumer.android.ivvsharedlibrary.R.layout.waiting_room_fragment, LAYOUT_WAITINGROOMFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource ID that is not in the table yields 0 and falls through to the null return. For
    // example, R.layout.fragment_chat maps to 3 and selects the LAYOUT_FRAGMENTCHAT branch.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag names the layout variant the view came from. Without it the binding type
      // can't be confirmed, so a missing tag is treated as an error rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYVIDEO: {
          // Each branch accepts only the "_0" tag for its own layout, and any other tag throws
          // instead of building a mismatched binding. Calling equals on the literal also handles a
          // tag that is not a String without a cast.
          if("layout/activity_video_0".equals(tag)) {
            return new ActivityVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOUTFRAGMENT: {
          if("layout/dialout_fragment_0".equals(tag)) {
            return new DialoutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialout_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHCADECLINEIDENTITY: {
          if("layout/fragment_hca_decline_identity_0".equals(tag)) {
            return new FragmentHcaDeclineIdentityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hca_decline_identity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHCANOTYOU: {
          if("layout/fragment_hca_not_you_0".equals(tag)) {
            return new FragmentHcaNotYouBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hca_not_you is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHCATERMSANDCONDITIONS: {
          if("layout/fragment_hca_terms_and_conditions_0".equals(tag)) {
            return new FragmentHcaTermsAndConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hca_terms_and_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHCAWELCOME: {
          if("layout/fragment_hca_welcome_0".equals(tag)) {
            return new FragmentHcaWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hca_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSURVEY: {
          if("layout/fragment_survey_0".equals(tag)) {
            return new FragmentSurveyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_survey is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPFRAGMENT: {
          if("layout/help_fragment_0".equals(tag)) {
            return new HelpFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTICIPANTITEM: {
          if("layout/participant_item_0".equals(tag)) {
            return new ParticipantItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for participant_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTICIPANTSFRAGMENT: {
          if("layout/participants_fragment_0".equals(tag)) {
            return new ParticipantsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for participants_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PREFERREDNAMEFRAGMENT: {
          if("layout/preferred_name_fragment_0".equals(tag)) {
            return new PreferredNameFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preferred_name_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WAITINGPARTICIPANTITEM: {
          if("layout/waiting_participant_item_0".equals(tag)) {
            return new WaitingParticipantItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for waiting_participant_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WAITINGPROVIDERITEM: {
          if("layout/waiting_provider_item_0".equals(tag)) {
            return new WaitingProviderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for waiting_provider_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WAITINGROOMFRAGMENT: {
          if("layout/waiting_room_fragment_0".equals(tag)) {
            return new WaitingRoomFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for waiting_room_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from the lookup table. Every stored local number has a
    // branch, and each branch either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No layout here has a multi-root branch, so a known
      // layout with a tag still ends in the null return below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same "unknown layout" result as a tag that has no entry in
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an absent key, so the check avoids a NullPointerException on
    // unboxing and returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // IDs outside 0 to 3 return null, because SparseArray.get yields null for absent keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is the only dependency, hence a capacity of 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable names indexed by numeric ID; 0 is "_all", the ID data binding uses to mean every
   * variable.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "hca_view_model");
      sKeys.put(2, "isHCA");
      sKeys.put(3, "item");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: each tag string maps to its R.layout ID, so these
   * keys must equal the literals compared in the switch.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_video_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.activity_video);
      sKeys.put("layout/dialout_fragment_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.dialout_fragment);
      sKeys.put("layout/fragment_chat_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_chat);
      sKeys.put("layout/fragment_hca_decline_identity_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_hca_decline_identity);
      sKeys.put("layout/fragment_hca_not_you_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_hca_not_you);
      sKeys.put("layout/fragment_hca_terms_and_conditions_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_hca_terms_and_conditions);
      sKeys.put("layout/fragment_hca_welcome_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_hca_welcome);
      sKeys.put("layout/fragment_survey_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.fragment_survey);
      sKeys.put("layout/help_fragment_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.help_fragment);
      sKeys.put("layout/participant_item_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.participant_item);
      sKeys.put("layout/participants_fragment_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.participants_fragment);
      sKeys.put("layout/preferred_name_fragment_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.preferred_name_fragment);
      sKeys.put("layout/waiting_participant_item_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.waiting_participant_item);
      sKeys.put("layout/waiting_provider_item_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.waiting_provider_item);
      sKeys.put("layout/waiting_room_fragment_0", org.kp.consumer.android.ivvsharedlibrary.R.layout.waiting_room_fragment);
    }
  }
}
