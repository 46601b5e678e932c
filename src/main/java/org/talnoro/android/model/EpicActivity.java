/*
 * Plain enum of thirty-seven screen and feature names with no fields or methods. Message and
 * Messages are distinct constants, and ordinals follow declaration order, so inserting a constant
 * shifts every later ordinal.
 */
package org.talnoro.android.model;

public enum EpicActivity
{
    Home,
    MakeAppointment,
    TestResults,
    Message,
    HealthSummary,
    Medications,
    HealthReminder,
    ToDo,
    Billing,
    FindDoctor,
    TransferPrescription,
    Estimates,
    Appointments,
    SurfaceAppointment,
    CareChat,
    ShareEverywhere,
    EVisit,
    SymptomChecker,
    CareChatProvider,
    CareChatMemberServices,
    CareChatMentalHealth,
    CareChatConsultingNurse,
    Messages,
    ConsultingNurse,
    WebView,
    Locations,
    Education,
    GCNAllCareOptions,
    GCNHealthConcern,
    GCNGetCareNow,
    GCNContactMemberServices,
    GCNCovid,
    GCNRespiratory,
    TrackMyHealth,
    GenesysChatNative,
    Questionnaires,
    DocumentCenter
}
