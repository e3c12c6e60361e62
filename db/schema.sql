-- Schema of the app's SQL Server database (T-SQL; H2 in MSSQLServer mode runs it too).
-- Prices, quantities and amounts are whole numbers. A registration stays unapproved
-- (Permission not 'Y') until the back office sets Permission = 'Y'.

CREATE TABLE CRFRegistration (
    ID INT IDENTITY(1,1) PRIMARY KEY,
    CID NVARCHAR(50),
    Name NVARCHAR(100),
    FirmName NVARCHAR(100),
    MobileNo NVARCHAR(20),
    StreetLine1 NVARCHAR(200),
    StreetLine2 NVARCHAR(200),
    City NVARCHAR(100),
    State NVARCHAR(100),
    PinCode NVARCHAR(10),
    GStNumber NVARCHAR(20),
    Password NVARCHAR(100),
    Permission NCHAR(1) DEFAULT 'N'
);

CREATE TABLE Company (
    ID INT IDENTITY(1,1) PRIMARY KEY,
    Name NVARCHAR(100),
    GSTIN NVARCHAR(20),
    imagepath NVARCHAR(300)
);

CREATE TABLE Inventory (
    ID INT IDENTITY(1,1) PRIMARY KEY,
    Itemname NVARCHAR(200),
    Partnumber NVARCHAR(100),
    Price INT,
    NetPrice INT,
    Alias NVARCHAR(100),
    companyId INT,
    catename NVARCHAR(50),
    Descrip NVARCHAR(1000),
    Offerdate NVARCHAR(50),
    imagepath NVARCHAR(300)
);

CREATE TABLE offer (
    ID INT IDENTITY(1,1) PRIMARY KEY,
    Itemname NVARCHAR(200),
    Price INT,
    Offerprice INT,
    Offerdate NVARCHAR(50),
    Imagepath NVARCHAR(300)
);

CREATE TABLE cart (
    ID INT IDENTITY(1,1) PRIMARY KEY,
    Quantity INT,
    Amount INT,
    Itemname NVARCHAR(200),
    Userid NVARCHAR(20),
    itemid NVARCHAR(20),
    CustomerName NVARCHAR(100)
);

CREATE TABLE setorder (
    ID INT IDENTITY(1,1) PRIMARY KEY,
    Quantity INT,
    Amount INT,
    Itemname NVARCHAR(200),
    Userid NVARCHAR(20),
    itemid NVARCHAR(20),
    status NVARCHAR(20),
    CutomerName NVARCHAR(100)
);
