-- The master database, adCloud_Master: the clients, their users, meter groups and meters, with the columns the app reads.
CREATE TABLE SETTINGS_CustomerMaster (
    CustomerID INT PRIMARY KEY,
    CustomerName VARCHAR(100),
    CustomerAddress VARCHAR(200),
    MobilesNos VARCHAR(100),
    CustomerDB VARCHAR(50),
    ExpireDate DATETIME,
    KwhUnitRate DECIMAL(10, 2),
    DGUnitRate DECIMAL(10, 2)
);

CREATE TABLE User_Profile (
    UserName VARCHAR(50),
    AndroidPassword VARCHAR(50),
    UserImage VARBINARY,
    CustomerID INT
);

CREATE TABLE SETTINGS_Group (
    GroupID INT PRIMARY KEY,
    GroupName VARCHAR(100),
    CustomerID INT
);

CREATE TABLE SETTINGS_MeterList (
    MeterID INT PRIMARY KEY,
    MeterName VARCHAR(100),
    CustomerID INT,
    MeterGroupID INT,
    MeterSubGroupID INT,
    MeterType INT,
    MeterStatus INT
);
